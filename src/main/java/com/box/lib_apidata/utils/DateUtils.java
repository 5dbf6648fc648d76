package com.box.lib_apidata.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A time in seconds since the epoch as local date and time, e.g. "2024-05-01 14:05".
     */
    public static String convertTimestamp(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000L));
    }

    /**
     * True when the device's day differs from the day of the server time that the network layer
     * stored ("server_time_ts"), i.e. the device clock is set to another date.
     */
    public static boolean dateMismatch(Context context) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long serverTs = SharedPrefUtil.getLong(context, "server_time_ts", 0);
        return !dayFormat.format(new Date()).equals(dayFormat.format(new Date(serverTs)));
    }

    /**
     * A date as "yyyy-MM-dd" (local midnight) in milliseconds since the epoch, as text; "" when
     * the text is no such date.
     */
    public static String unixTimeEdit(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime());
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /**
     * A time in milliseconds since the epoch as local date and time, e.g. "2024-05-01 14:05:09".
     */
    public static String longtimeToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
