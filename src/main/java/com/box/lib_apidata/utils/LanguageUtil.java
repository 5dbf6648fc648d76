/*
 * Switches the locale of the app's resources and then restarts a given main activity in a fresh
 * task, so screens are rebuilt under the new configuration. A three-entry map from short language
 * tags to Locale objects picks the locale, with the device default or English as fallbacks.
 */
package com.box.lib_apidata.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    //English
    private static final String ENGLISH = "en";
    //Chinese
    private static final String CHINESE = "ch";
    //Traditional Chinese
    private static final String TRADITIONAL_CHINESE = "zh_rTW";

    public static void changeAppLanguage(Activity context, String language, Class<?> mainTabActivityClass) {
        //Get resources
        Resources resources = context.getResources();
        //Get the current configuration
        Configuration config = resources.getConfiguration();
        //Set the application language
        Locale locale = getLocaleByLanguage(StringUtils.isEmpty(language) ? "zh" : language);
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        //Update configuration
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Log.e("lang", "设置的语言：" + language);
        Intent intent = new Intent(context, mainTabActivityClass);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the current task, so only
        // the restarted activity remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static Locale getLocaleByLanguage(String language) {
        if (isContainsKeyLanguage(language)) return languagesList.get(language);
        Locale locale = Locale.getDefault();
        // Keeps the device locale when its language matches any map entry. For example, a device
        // set to Chinese matches Locale.CHINESE and is returned unchanged, while a device set to
        // French finds no match and gets English.
        for (String key : languagesList.keySet()) {
            if (TextUtils.equals(languagesList.get(key).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.ENGLISH;

    }

    private static boolean isContainsKeyLanguage(String language) {
        return languagesList.containsKey(language);
    }

    private static HashMap<String, Locale> languagesList = new HashMap<String, Locale>(3) {
        {
            put(ENGLISH, Locale.ENGLISH);
            put(CHINESE, Locale.CHINESE);
            put(TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
        }
    };

}
