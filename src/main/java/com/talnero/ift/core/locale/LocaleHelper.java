/*
 * Records the merchant's language in LanguageManager and switches the activity's resources to that
 * locale; a null or empty language changes nothing.
 */
package com.talnero.ift.core.locale;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.talnero.ift.base.config.LanguageManager;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Shows the activity, and the SDK's later screens, in the merchant's language.
     */
    public static void applyLanguage(Activity activity, String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        LanguageManager.getInstance().setLanguage(language);
        // A copy of the current configuration keeps every other setting, and only the locale is
        // replaced.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }
}
