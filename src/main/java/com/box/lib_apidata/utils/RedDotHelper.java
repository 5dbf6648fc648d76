package com.box.lib_apidata.utils;

import android.content.Context;

/**
 * Red-dot flags, one boolean preference per kind and position: key = prefix + position.
 */
public class RedDotHelper {

    public static final String TYPE_UPDATE = "red_dot_state_";

    public static final int POSITION_TAB_ME = 4;
    public static final int POSITION_SETTING = 5;

    public static void setRedDotState(Context context, String prefix, boolean show, int position) {
        SharedPrefUtil.saveBoolean(context, prefix + position, show);
    }
}
