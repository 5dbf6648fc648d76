package com.box.lib_social.comment.utils;

import com.box.lib_apidata.utils.DateUtils;

/**
 * How long ago a comment was posted: "just now", minutes, hours, else its date.
 */
public class TimePostUtils {

    public static String getPostTime(long minutes, long hours, String addTimeSeconds) {
        if (minutes < 1) {
            return "just now";
        }
        if (hours < 1) {
            return minutes + "m";
        }
        if (hours < 24) {
            return hours + "h";
        }
        return DateUtils.convertTimestamp(Long.parseLong(addTimeSeconds));
    }
}
