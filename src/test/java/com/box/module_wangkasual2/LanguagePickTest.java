/*
 * Checks the first-run language choice. On the picker, the row at position 1 is clicked. The main
 * screen must then open, first_install must be saved as false, and that row's language must become
 * both the skin and the content language. The expected language is taken from
 * LangUtils2.getAvailableLangs at index 1, so the test relies on that list being in the picker's
 * order.
 */
package com.box.module_wangkasual2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.LangUtils2;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguagePickTest {

    /** Picking a language on the first-run picker saves it and opens the main screen. */
    @Test
    public void pickingLanguageOpensMainScreen() throws Exception {
        Host.launch();
        Host.run(2000);
        Activity picker = Host.next();
        RecyclerView languages = picker.findViewById(R.id.rv_lang_choose);
        // findViewByPosition returns only rows already laid out; position 1 is the second row of
        // the list.
        View second = languages.getLayoutManager().findViewByPosition(1);
        second.performClick();
        Host.run(200);

        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertFalse(SharedPrefUtil.getBoolean(RuntimeEnvironment.getApplication(), "first_install", true));
        String picked = LangUtils2.getAvailableLangs(main).get(1).getLang();
        assertEquals(picked, LangUtils.getSkinLang(main));
        assertEquals(picked, LangUtils.getContentLang(main));
    }
}
