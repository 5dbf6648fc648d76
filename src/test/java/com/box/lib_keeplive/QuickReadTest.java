package com.box.lib_keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_keeplive.quickread.QuickReadReceiver;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickReadTest {

    private static final int NOTICE = 4353;

    private static Notification notice() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NOTICE);
    }

    private static String shownTitle() {
        Application app = RuntimeEnvironment.getApplication();
        View view = notice().contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.title)).getText().toString();
    }

    /** Taps the notice's next (refresh) button. */
    private static void tapNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View view = notice().contentView.apply(app, new FrameLayout(app));
        view.findViewById(R.id.refresh_layout).performClick();
        Host.run(700);
    }

    /** The quick-read switch of the settings screen, as SettingActivity turns it. */
    private static void setSwitch(boolean open) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "qr_switch", open);
        app.sendBroadcast(new Intent(app, QuickReadReceiver.class).setAction("switch_action").putExtra("open", open));
        Host.run(500);
    }

    /**
     * The main screen starts the quick-read notice with the backend's first article; next shows the
     * following ones (a tap opens the one shown) and, past the last, wraps to the first without asking the backend again within
     * the half hour; the settings switch removes and restores the notice.
     */
    @Test
    public void quickReadWalksTheArticlesAndFollowsTheSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        LangUtils.saveSkinLang(app, "en");
        Host.launch();
        Host.run(2000);
        Host.next();
        Host.run(3000);
        assertEquals("City council approves a new riverside park", shownTitle());

        // a fetch from here on would show other articles
        TestBackend.server.setData("quickRead", new JsonArray());
        tapNext();
        assertEquals("Local team wins the regional football final", shownTitle());
        String opens = shadowOf(notice().contentIntent).getSavedIntent().getStringExtra("push_data");
        assertTrue(opens, opens.contains("qr1002"));
        tapNext();
        assertEquals("New phone models reach the shops this week", shownTitle());
        tapNext();
        assertEquals("City council approves a new riverside park", shownTitle());
        tapNext();
        assertEquals("Local team wins the regional football final", shownTitle());

        setSwitch(false);
        assertNull(notice());
        setSwitch(true);
        assertEquals("Local team wins the regional football final", shownTitle());
    }
}
