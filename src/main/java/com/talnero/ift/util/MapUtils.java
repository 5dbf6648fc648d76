package com.talnero.ift.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    public static String toJson(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static HashMap<String, String> toHashMap(Map<String, String> map) {
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    public static Object get(Map<String, String> map, String key) {
        return map == null ? null : map.get(key);
    }
}
