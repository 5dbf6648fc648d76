/*
 * Checks a later start. With first_install saved as false, the splash leads straight to the main
 * screen. Its visible bottom tabs must show the server's tabs in order, minus the hidden one.
 * shownTabs reads each visible tab's title by joining the texts of all TextViews under it.
 */
package com.box.module_wangkasual2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    /** The shown bottom tabs' titles, left to right. */
    static List<String> shownTabs(Activity main) {
        ViewGroup bar = main.findViewById(R.id.main_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab.getVisibility() == View.VISIBLE) {
                titles.add(texts(tab));
            }
        }
        return titles;
    }

    /**
     * Works depth first: a TextView gives its text, a ViewGroup its children's texts joined in
     * order, and any other view an empty string. An icon plus a "Game" label gives "Game".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A later start goes straight to the main screen, its tabs in the server's order less the hidden one. */
    @Test
    public void laterStartShowsServerOrderedTabs() throws Exception {
        // Saved before launch, so the app starts as for a returning user and skips the language
        // picker.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Host.run(500);

        // data.json: tab_news,0;tab_game,1;tab_earn,2;tab_invite,3;tab_me,4 with tab_invite hidden
        List<String> expected = new ArrayList<>();
        // Titles come from string resources, so the comparison holds in whatever language the
        // resources resolve to.
        for (int title : new int[]{R.string.main_tab_home, R.string.main_tab_game, R.string.main_tab_earn, R.string.main_tab_me}) {
            expected.add(main.getString(title));
        }
        assertEquals(expected, shownTabs(main));
    }
}
