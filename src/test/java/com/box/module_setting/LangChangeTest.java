/*
 * Drives the language chooser from settings twice: once leaving the language unchanged, once
 * picking another row. The second pass checks the places the change reaches: the stored skin and
 * content language, the stored city JSON, the backend's user config, the default and resource
 * locales, and the main screen, which is destroyed. The test finally hands the chooser's OK result
 * back to settings, which then destroys itself too.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_setting.view.LangChooseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LangChangeTest {

    /**
     * Opens the chooser from the settings row and checks that the screen it opens is
     * LangChooseActivity.
     */
    private static Activity openChooser(Activity settings) throws Exception {
        Host.run(600);
        settings.findViewById(R.id.setting_lang).performClick();
        Activity chooser = Host.next();
        assertTrue(chooser instanceof LangChooseActivity);
        return chooser;
    }

    /**
     * Done on the same language closes the chooser unchanged. Another language rewrites the stored
     * city in it, tells the backend the old and the new code, switches the app's texts and reloads
     * the main screen.
     */
    @Test
    public void changingTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a city in English, so the change has a title and a language to rewrite.
        SharedPrefUtil.saveString(app, "sp_local_city", "{\"id\":1,\"title\":\"Penang Island\",\"language\":\"en\"}");
        Activity main = SettingHost.openMeTab();
        Activity settings = SettingHost.tapMeRow(main, com.box.lib_award.R.id.tv_me_setting);

        Activity chooser = openChooser(settings);
        chooser.findViewById(R.id.tv_done).performClick();
        assertTrue(chooser.isFinishing());
        // Done on the current language must finish with RESULT_CANCELED and change nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertEquals("en", LangUtils.getSkinLang(app));

        chooser = openChooser(settings);
        RecyclerView list = chooser.findViewById(R.id.rv_lang_list);
        // The test expects the row at position 1 to yield "ms"; the list must have laid that row
        // out, or findViewByPosition returns null.
        list.getLayoutManager().findViewByPosition(1).performClick();
        chooser.findViewById(R.id.tv_done).performClick();
        Host.run(1500);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("ms", LangUtils.getSkinLang(app));
        assertEquals("ms", LangUtils.getContentLang(app));
        JsonObject city = JsonParser.parseString(SharedPrefUtil.getString(app, "sp_local_city", "")).getAsJsonObject();
        assertEquals("Pulau Pinang", city.get("title").getAsString());
        assertEquals("ms", city.get("language").getAsString());
        Map<String, String> told = TestBackend.server.userConfig(SharedPrefUtil.getString(app, "uid", ""));
        // The backend must receive the new and old languages as the code strings checked here, not
        // as locale names.
        assertEquals("50", told.get("newLang"));
        assertEquals("0", told.get("oldLang"));
        assertEquals("ms", Locale.getDefault().getLanguage());
        assertEquals("ms", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The main screen must be destroyed so it can be rebuilt in the new language.
        assertTrue(main.isDestroyed());

        // Robolectric does not pass a finished activity's result back on its own, so the test
        // delivers it to settings.
        shadowOf(settings).receiveResult(new Intent(settings, LangChooseActivity.class), Activity.RESULT_OK, null);
        Host.run(300);
        assertTrue(settings.isDestroyed());
    }
}
