/*
 * Stores a chosen language code in the default shared preferences and applies it, returning a new
 * context configured for that locale. Every apply path goes through updateLocale, which saves the
 * language first and then takes the API 24+ branch or the legacy branch. Both branches also change
 * the JVM default Locale. Resources load in the new locale only through the returned context.
 */
package com.box.lib_common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    private static String getSavedLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    public static Context applySavedLocale(Context context) {
        // Uses the device's current default language when nothing has been saved, and then saves
        // that value.
        return updateLocale(context, getSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    /**
     * language is only a fallback. A previously saved language takes precedence over it.
     */
    public static Context applyLocale(Context context, String language) {
        return updateLocale(context, getSavedLanguage(context, language));
    }

    private static void persistLanguage(Context context, String language) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("Locale.Helper.Selected.Language", language);
        edit.apply();
    }

    public static Context updateLocale(Context context, String language) {
        // Saving first means later applySavedLocale and applyLocale calls return this language
        // rather than their fallbacks.
        persistLanguage(context, language);
        if (Build.VERSION.SDK_INT >= 24) {
            return updateLocaleApi24(context, language);
        }
        return updateLocaleLegacy(context, language);
    }

    @TargetApi(24)
    private static Context updateLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // On API 26 and up the locale list is also replaced with a one-item list holding only this
        // locale.
        if (Build.VERSION.SDK_INT >= 26) {
            configuration.setLocales(new LocaleList(locale));
        }
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // This branch changes the configuration of the context's own Resources in place, as well
        // as building a new context from it.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
