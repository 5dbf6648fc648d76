/*
 * Checks the settings screen's switches, cache row and version row. One test flips four switches
 * once each, checks the broadcast the quick-read switch sends, and then reads the stored state
 * through a new SettingActivity. The other writes a file into the cache dir and clears it through
 * the confirm dialog. It then checks the version row first with the current version and then with
 * a lowered Constants.APP_VER, which the @After method restores.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_keeplive.quickread.QuickReadReceiver;
import com.box.module_setting.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit makes a new instance per test, so this holds Constants.APP_VER as it was before each
     * test.
     */
    private final String appVersion = Constants.APP_VER;

    @After
    public void restoreAppVersion() {
        // Constants.APP_VER is static, so the lowered value set by cacheAndVersionRows would
        // otherwise stay for later tests in the same JVM.
        Constants.APP_VER = appVersion;
    }

    private static Activity openSettings() throws Exception {
        return SettingHost.tapMeRow(SettingHost.openMeTab(), com.box.lib_award.R.id.tv_me_setting);
    }

    private static boolean checked(Activity settings, int toggleId) {
        return ((ToggleButton) settings.findViewById(toggleId)).isChecked();
    }

    /**
     * The push, quick-read, full-screen and calendar switches come back as they were left; the
     * quick-read switch tells QuickReadReceiver.
     */
    @Test
    public void switchesKeepTheirStateAcrossRestart() throws Exception {
        // Granted up front so the calendar switch can turn on when clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Activity settings = openSettings();
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.toggle_push).performClick();
        settings.findViewById(R.id.toggle_quick_read).performClick();
        settings.findViewById(R.id.toggle_screen_push).performClick();
        settings.findViewById(R.id.toggle_calendar).performClick();
        Host.run(300);

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Relies on the quick-read switch's broadcast being the last one sent, so the later clicks
        // must not broadcast after it.
        Intent told = broadcasts.get(broadcasts.size() - 1);
        assertEquals(QuickReadReceiver.class.getName(), told.getComponent().getClassName());
        assertEquals("switch_action", told.getAction());
        // The default of true makes a missing extra fail the check as well.
        assertFalse(told.getBooleanExtra("open", true));

        // A new activity reads the switches from storage, which stands in for a restart.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each switch was clicked once: push, quick read and full screen start on and end off,
        // while the calendar starts off and ends on.
        assertFalse(checked(again, R.id.toggle_push));
        assertEquals(View.VISIBLE, again.findViewById(R.id.push_hint).getVisibility());
        assertFalse(checked(again, R.id.toggle_quick_read));
        assertFalse(checked(again, R.id.toggle_screen_push));
        assertTrue(checked(again, R.id.toggle_calendar));
    }

    /**
     * The cache size shows and clearing it empties the cache; the version row finds no newer
     * version, then offers the newer one in the update dialog.
     */
    @Test
    public void cacheAndVersionRows() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 4096 zero bytes make the cache size shown non-zero.
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = openSettings();
        Host.run(500);
        TextView size = settings.findViewById(R.id.tv_cache);
        assertNotEquals("0KB", size.getText().toString());

        settings.findViewById(R.id.setting_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.box.lib_common.R.id.btn_confirm).performClick();
        // The clear runs synchronously after the confirm, with no Host.run before these checks.
        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());

        Host.run(600);
        settings.findViewById(R.id.setting_check_version).performClick();
        Host.run(1000);
        assertEquals(settings.getString(R.string.the_latest_version), ShadowToast.getTextOfLatestToast());

        // Sets a version below the backend's, which the dialog shows as 1.0.0, so the row offers
        // an update.
        Constants.APP_VER = "0.9.0";
        Host.run(600);
        settings.findViewById(R.id.setting_check_version).performClick();
        Host.run(1000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New version 1.0.0", ((TextView) update.findViewById(com.box.lib_common.R.id.update_app)).getText().toString());
    }
}
