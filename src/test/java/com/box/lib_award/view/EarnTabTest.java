package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.H5Page;
import com.box.lib_award.R;
import com.box.lib_award.helper.TenjinTracker;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_push.receiver.NotificationReceiver;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {

    static void tapTab(Activity main, String key) {
        TabLayout bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (key.equals(((TabItem) bar.getTab(i).getTag()).key)) {
                bar.getTab(i).performClick();
            }
        }
    }

    static Fragment visible(FragmentActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Starts the app as a returning user and taps the tab; the main screen. */
    static FragmentActivity openTab(String key) throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        Host.run(1000);
        tapTab(main, key);
        Host.run(1500);
        return main;
    }

    /**
     * The Earn tab loads its page from the backend; the page's bridge calls reach the app and its
     * commands are handled: main home, share, invite code, a video ad that no network fills, the
     * survey wall, and an unknown command, which does nothing.
     */
    @Test
    public void earnPageBridgeAndCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = openTab("tab_earn");
        AwardWebFragment earn = (AwardWebFragment) visible(main, AwardWebFragment.class);
        H5Page page = H5Page.of(earn.getView());
        assertEquals(Constants.EARN_MONEY, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Earn coins", page.title());

        assertTrue(page.tap("options", null).contains("\\\"Mk-Uid\\\":\\\"" + SharedPrefUtil.getString(app, "uid", "") + "\\\""));
        assertEquals("{\"code\":0,\"data\":\"{}\"}", page.tap("use-time", null));
        assertEquals("{\"code\":0,\"data\":true}", page.tap("notifications", null));
        page.tap("calendar-status", null);
        assertTrue(page.lastCallback(), page.lastCallback().contains("({\"code\":0,\"data\":false})"));
        // no calendar permission yet: the app asks for it, and the page hears that no event was added
        page.tap("calendar-add", null);
        assertTrue(page.lastCallback(), page.lastCallback().contains("({\"code\":0,\"data\":false})"));
        assertEquals(android.Manifest.permission.WRITE_CALENDAR, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(app).clearNextStartedActivities();

        assertTrue(page.follow("home"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPrefUtil.getBoolean(app, "guide_main", true));

        Host.run(600);
        assertTrue(page.follow("share"));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Read the news and earn coins", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(Constants.INVITE_LINKPATH.endsWith(";EarnPage"));

        Host.run(600);
        assertTrue(page.follow("invite-code"));
        Intent inviteCode = shadowOf(app).getNextStartedActivity();
        assertEquals(AwardWebActivity.class.getName(), inviteCode.getComponent().getClassName());
        assertEquals(Constants.MAIN_INVITECODE, inviteCode.getStringExtra("mAwardUrl"));

        // no network fills the video ad: the loader goes and the page hears of the failure
        Host.run(600);
        assertTrue(page.follow("video"));
        Host.run(1000);
        assertTrue(page.lastCallback(), page.lastCallback().contains("\"method\":\"videoAdCb\",\"callbackId\":") && page.lastCallback().contains("[false,57]"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the mediation video: its loader ends with the configured timeout
        SharedPrefUtil.saveInt(app, "video_ad_time_out", 1);
        Host.run(600);
        assertTrue(page.follow("om-video"));
        Host.run(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.run(1500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Host.run(600);
        assertTrue(page.follow("surveys"));
        assertEquals("no BitLabs offer wall available: nothing shown", ShadowLog.getLogsForTag("BitLabsSDK").get(0).msg);
        assertNull(shadowOf(app).getNextStartedActivity());

        // not exempt from battery optimisation yet: the settings screen that asks for it opens
        Intent exemption = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, android.net.Uri.parse("package:" + app.getPackageName()));
        android.content.pm.ResolveInfo settings = new android.content.pm.ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "BatteryOptimizationRequest";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(exemption, settings);
        Host.run(600);
        assertTrue(page.follow("battery"));
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());

        Host.run(600);
        assertTrue(page.followUrl("boxnews://noSuchCommand?location=1"));
        Host.run(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A signed-in user taps a notification that the receiver routes; the main screen it opens. */
    private static FragmentActivity openFromNotification(String atype, String url, int from, String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Intent tap = new Intent(app, NotificationReceiver.class);
        tap.putExtra("ptype", "1");
        tap.putExtra("title", title);
        tap.putExtra("atype", atype);
        tap.putExtra("tid", "qr1001");
        tap.putExtra("order", "7");
        tap.putExtra("url", url);
        tap.putExtra("pushFrom", from);
        new NotificationReceiver().onReceive(app, tap);
        Intent started = shadowOf(app).getNextStartedActivity();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        Host.run(1000);
        tapTab(main, "tab_earn");
        Host.run(1500);
        return main;
    }

    /**
     * The quick-read notice opens the Earn tab with its parameter: the backend pays the quick-read
     * task, whose coins the reward dialog shows.
     */
    @Test
    public void quickReadNoticePaysItsTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        int before = TestBackend.server.coins(SharedPrefUtil.getString(app, "uid", ""));
        openFromNotification("1", "", Constants.PUSH_FROM_QUICK_READ, null);
        TextView coins = ShadowDialog.getLatestDialog().findViewById(com.box.lib_common.R.id.tv_get_coins);
        // data.json: the quick-read task 51 pays 15 coins
        assertEquals("+15 coins", coins.getText().toString());
        assertEquals(before + 15, TestBackend.server.coins(SharedPrefUtil.getString(app, "uid", "")));
    }

    /**
     * A push that opens the Earn tab: the activity popup is skipped the first time, then shows when
     * the tab shows again, up to its limit of two a day.
     */
    @Test
    public void activityPopupShowsWithinItsLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = openFromNotification("5", "app://earnMoney", 0, null);
        assertEquals(10086, SharedPrefUtil.getInt(app, "isFirstOpenCase", 0));
        for (int i = 0; i < 3; i++) {
            tapTab(main, "tab_news");
            Host.run(500);
            tapTab(main, "tab_earn");
            Host.run(1000);
        }
        assertEquals(2, activityPopups());
        assertEquals(2, SharedPrefUtil.getInt(app, "AcPopupCTimes", 0));
    }

    /** A popup push whose title holds a percent sign opens the Earn tab, which loads its page. */
    @Test
    public void popupPushWithPercentInItsTitleOpensTheEarnTab() throws Exception {
        FragmentActivity main = openFromNotification("14", "event", 0, "50% more coins today");
        AwardWebFragment earn = (AwardWebFragment) visible(main, AwardWebFragment.class);
        String loaded = shadowOf(H5Page.of(earn.getView()).webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Constants.EARN_MONEY));
    }

    private static int activityPopups() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.tv_title);
            if (title != null && "Invite week".contentEquals(title.getText())) {
                count++;
            }
        }
        return count;
    }

    /** The award helper's attribution events reach Tenjin under the app's key, with and without a value. */
    @Test
    public void tenjinTrackerSendsEvents() {
        TenjinTracker.trackTenjinEvent(RuntimeEnvironment.getApplication(), "share_article", null);
        TenjinTracker.trackTenjinEvent(RuntimeEnvironment.getApplication(), "coins", 20);
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("TenjinSDK");
        assertEquals(Constants.TENJIN_API_KEY + " event share_article", events.get(0).msg);
        assertEquals(Constants.TENJIN_API_KEY + " event coins=20", events.get(1).msg);
    }
}
