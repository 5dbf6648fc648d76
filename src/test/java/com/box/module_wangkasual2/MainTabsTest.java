/*
 * Checks that the main screen's bottom bar switches fragments. After a later start, each visible
 * tab is clicked in turn, and exactly one fragment may be visible after each click. Four visible
 * tabs must have been clicked in all.
 */
package com.box.module_wangkasual2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Fragment.isVisible holds only for a fragment that is added, not hidden and whose view is
     * attached and visible. So tab fragments the manager keeps hidden are left out.
     */
    private static List<Fragment> visibleFragments(FragmentActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        return shown;
    }

    /** Tapping each shown bottom tab shows that tab's fragment, and only it. */
    @Test
    public void tappingEachTabShowsItsFragment() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        ViewGroup bar = main.findViewById(R.id.main_tab_layout);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The pauses before and after the click let the switch finish before the visible
            // fragments are counted.
            Host.run(600);
            tab.performClick();
            Host.run(600);
            List<Fragment> shown = visibleFragments(main);
            assertEquals(String.valueOf(shown), 1, shown.size());
            assertTrue(seen.add(shown.get(0).getClass().getName()));
        }
        assertEquals(4, seen.size());
    }
}
