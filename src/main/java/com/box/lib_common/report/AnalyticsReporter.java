/*
 * Builds analytics events and logs them through Firebase Analytics. init stores one shared
 * FirebaseAnalytics instance. newEvent hands out an EventBuilder that collects typed values in its
 * own Bundle and takes an optional name. send then appends common channel and user fields read
 * from shared preferences and logs the event.
 */
package com.box.lib_common.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsReporter {
    /**
     * Shared by every builder; stays null until init runs.
     */
    private static FirebaseAnalytics analytics;

    public static EventBuilder newEvent() {
        return new EventBuilder();
    }

    @SuppressLint("MissingPermission")
    public static void init(Context applicationContext) {
        analytics = FirebaseAnalytics.getInstance(applicationContext);
    }

    public static class EventBuilder {
        //事件名称
        private String eventName;

        public EventBuilder() {
            params = new Bundle();

        }

        Bundle params;

        public void send() {
            // Before init the event is dropped here and nothing is queued, so events built during
            // early startup are lost.
            if (analytics == null) {
                return;
            }

            // Common params are written after the caller's, so a caller key such as uid is
            // overwritten. A second send re-adds them to the same Bundle and logs again.
            addCommonParams(params);
            // isEmpty covers both null and "", so a builder without a name logs as SELECT_CONTENT.
            if (TextUtils.isEmpty(eventName)) {
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            } else {
                analytics.logEvent(eventName, params);
            }

        }


        /**
         * Unlisted types, including null and Short, are skipped without error, and the builder is
         * still returned for chaining.
         */
        public EventBuilder putParam(String key, Object value) {
            if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                params.putFloat(key, (Float) value);
            } else if (value instanceof Character) {
                params.putChar(key, (Character) value);
            } else if (value instanceof Byte) {
                params.putByte(key, (Byte) value);
            }
            return this;
        }


        public EventBuilder setEventName(String eventName) {

            this.eventName = eventName;
            return this;
        }

    }

    private static void addCommonParams(Bundle params) {
        params.putString("pub_channel", Constants.PUB_CHANEL);
        // Missing preference keys fall back to defaults: first_open true, login_status "0", uid
        // and pid DEFAULT_UID, read_article and play_click_game false.
        params.putBoolean("first_open", SharedPrefUtil.getBoolean(BaseApplication.getApplication(),"first_install",true));
        params.putString("login_status",SharedPrefUtil.getString(BaseApplication.getApplication(),"utype","0"));
        params.putString("uid",SharedPrefUtil.getString(BaseApplication.getApplication(), "uid",Constants.DEFAULT_UID));
        params.putString("pid",SharedPrefUtil.getString(BaseApplication.getApplication(), "pid",Constants.DEFAULT_UID));
        params.putBoolean("read_article",SharedPrefUtil.getBoolean(BaseApplication.getApplication(), "red",false));
        params.putBoolean("play_click_game",SharedPrefUtil.getBoolean(BaseApplication.getApplication(), "play_game",false));
    }
}
