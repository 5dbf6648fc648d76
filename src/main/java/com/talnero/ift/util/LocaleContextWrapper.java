package com.talnero.ift.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.talnero.ift.base.config.LanguageManager;

import java.util.Locale;

/**
 * The locale of the SDK's screens: the cashier's language when one is set, else the device's.
 */
public class LocaleContextWrapper {

    public static Locale getLocale() {
        String language = LanguageManager.getInstance().getLanguage();
        return TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language);
    }

    public static Context wrap(Context base) {
        if (TextUtils.isEmpty(LanguageManager.getInstance().getLanguage())) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale());
        return base.createConfigurationContext(config);
    }
}
