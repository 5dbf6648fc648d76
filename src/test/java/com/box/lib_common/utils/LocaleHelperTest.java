package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    private static String language(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * With nothing saved the start's fallback applies and is kept; from then on the saved language
     * wins over any fallback until the user picks another one.
     */
    @Test
    public void savedLanguageWinsOverFallback() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();

        assertEquals("ms", language(LocaleHelper.applyLocale(app, "ms")));
        assertEquals("ms", language(LocaleHelper.applyLocale(app, "en")));

        assertEquals("hi", language(LocaleHelper.updateLocale(app, "hi")));
        assertEquals("hi", language(LocaleHelper.applyLocale(app, "en")));
        assertEquals("hi", language(LocaleHelper.applySavedLocale(app)));
        assertEquals("hi", Locale.getDefault().getLanguage());
    }
}
