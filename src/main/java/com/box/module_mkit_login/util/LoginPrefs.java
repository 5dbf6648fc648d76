package com.box.module_mkit_login.util;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

/**
 * The phone login's stored state: the pin id of the last code sent, which the code's check needs.
 */
public class LoginPrefs {

    public static String getPinId(Context context) {
        return SharedPrefUtil.getString(context, "otp_pin_id", "");
    }

    public static void savePinId(Context context, String pinId) {
        SharedPrefUtil.saveString(context, "otp_pin_id", pinId);
    }
}
