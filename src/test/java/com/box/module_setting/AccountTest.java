/*
 * Drives the settings screen of a signed-in user through logout and then account deletion. It
 * checks the login state, that the screen finishes and, for deletion, that the test backend no
 * longer knows the account. Sign-in goes straight through the backend with login type "1", the
 * same type the backend lookups below use.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_common.user.UserAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** In a class of its own: UserAccountManager keeps the first Application of the JVM. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** A signed-in user logs out; five taps on the header reveal delete-account, which asks and deletes the account. */
    @Test
    public void logoutAndDeleteAccount() throws Exception {
        Activity main = SettingHost.openMeTab();
        SettingHost.signIn("fb-1001");
        Activity settings = SettingHost.tapMeRow(main, com.box.lib_award.R.id.tv_me_setting);
        settings.findViewById(R.id.tv_logout).performClick();
        Host.run(1000);
        // Logout must end the session and close the settings screen.
        assertFalse(UserAccountManager.getInstance().isLoggedIn(settings));
        assertTrue(settings.isFinishing());

        // The previous settings screen finished, so the test signs in again and opens a new one.
        SettingHost.signIn("fb-1001");
        settings = SettingHost.tapMeRow(main, com.box.lib_award.R.id.tv_me_setting);
        View header = settings.findViewById(R.id.rl_setting);
        // Four taps, spaced with Host.run(600), must not yet reveal the delete row.
        for (int i = 0; i < 4; i++) {
            header.performClick();
            Host.run(600);
        }
        assertEquals(View.GONE, settings.findViewById(R.id.tv_delete_account).getVisibility());
        // The fifth tap must show the row at once, with no Host.run before the check.
        header.performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_delete_account).getVisibility());

        Host.run(600);
        settings.findViewById(R.id.tv_delete_account).performClick();
        // Checked before confirming, so the null after confirming proves the account was deleted.
        assertNotNull(TestBackend.server.uidOfAccount("1", "fb-1001"));
        ShadowDialog.getLatestDialog().findViewById(com.box.lib_common.R.id.btn_confirm).performClick();
        Host.run(1000);
        assertNull(TestBackend.server.uidOfAccount("1", "fb-1001"));
        assertFalse(UserAccountManager.getInstance().isLoggedIn(settings));
        assertTrue(settings.isFinishing());
    }
}
