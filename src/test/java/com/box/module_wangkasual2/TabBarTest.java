package com.box.module_wangkasual2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_common.widget.BottomNavigator.TabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    private final String appVersion = Constants.APP_VER;

    @After
    public void restoreAppVersion() {
        Constants.APP_VER = appVersion;
    }

    private static TabView tab(TabLayout bar, String key) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (key.equals(((TabItem) bar.getTab(i).getTag()).key)) {
                return bar.getTab(i);
            }
        }
        return null;
    }

    /**
     * With a newer version out, the Me tab shows the red dot; a tap on the shown news tab pulses
     * its icon and spins it until the list has refreshed.
     */
    @Test
    public void redDotPulseAndRefreshSpinner() throws Exception {
        Constants.APP_VER = "0.9.0";
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(2000);
        TabLayout bar = main.findViewById(R.id.main_tab_layout);
        assertTrue(tab(bar, "tab_me").getRedDotVisibility());
        assertFalse(tab(bar, "tab_news").getRedDotVisibility());

        TabView news = tab(bar, "tab_news");
        View icon = news.findViewById(R.id.img_tab);
        // the pulse ends at the icon's rest size (under Robolectric an animator runs to its end at
        // the next frame)
        icon.setScaleX(0.5f);
        news.performClick();
        assertNotNull(icon.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1.0f, icon.getScaleX(), 0.001f);
        for (int i = 0; i < 30 && icon.getAnimation() != null; i++) {
            Host.run(100);
        }
        assertNull(icon.getAnimation());
    }
}
