package com.box.lib_apidata.cache;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.SharedPreKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the step counts that the step sensor saved in the preferences.
 */
public class SensorStepCache {

    private static final int HISTORY_DAYS = 7;

    /**
     * Today's step count, "0" when none was saved.
     */
    public static String getTodayData(Context context) {
        return String.valueOf(SharedPrefUtil.getInt(context, SharedPreKeys.SP_STEPS_TODAY_NEW, 0));
    }

    /**
     * The daily step counts of the last seven days, oldest first and today last, in a new list.
     * Days without a saved count read "0".
     */
    public static List<String> getHistoryData(Context context) {
        List<String> history = new ArrayList<>();
        List<String> saved = SharedPrefStrListUtil.getStrListValue(context, SharedPreKeys.SP_SEVEN_STEPS);
        if (saved != null) {
            history.addAll(saved.subList(Math.max(0, saved.size() - HISTORY_DAYS), saved.size()));
        }
        while (history.size() < HISTORY_DAYS) {
            history.add(0, "0");
        }
        return history;
    }

}
