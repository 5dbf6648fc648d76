package com.box.lib_award.helper;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.tenjin.android.TenjinSDK;

public class TenjinTracker {

    /**
     * tenjin event tracking
     *
     * @param eventName eventName string
     * @param eventValue eventValue, or null for an event without value
     */
    public static void trackTenjinEvent(Context context,String eventName, Integer eventValue) {
        TenjinSDK instance = TenjinSDK.getInstance(context, Constants.TENJIN_API_KEY);
        if (eventValue == null) {
            instance.eventWithName(eventName);
        } else {
            instance.eventWithNameAndValue(eventName, eventValue);
        }
    }
}
