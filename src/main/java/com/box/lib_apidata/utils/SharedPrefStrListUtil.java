package com.box.lib_apidata.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept as one JSON array in the app preferences (SharedPrefUtil).
 */
public class SharedPrefStrListUtil {

    /**
     * A new mutable list; empty when nothing is stored under the key.
     */
    public static List<String> getStrListValue(Context context, String key) {
        String json = SharedPrefUtil.getString(context, key, null);
        List<String> list = new ArrayList<>();
        if (json != null) {
            List<String> stored = JSON.parseArray(json, String.class);
            if (stored != null) {
                list.addAll(stored);
            }
        }
        return list;
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        SharedPrefUtil.saveString(context, key, JSON.toJSONString(list));
    }
}
