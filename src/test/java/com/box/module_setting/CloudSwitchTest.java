/*
 * Opens the cloud switch screen from settings and checks that its toggle mirrors, and then flips,
 * the system's automatic-sync flag for the app's sync account and content authority.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.widget.ToggleButton;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.module_wangkasual2.sync.AccountContentProvider;
import com.box.module_wangkasual2.sync.MyAuthenticationService;
import com.box.module_wangkasual2.view.CloudSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSwitchTest {

    /** The cloud switch row opens the screen whose switch turns the account's automatic sync off and on. */
    @Test
    public void cloudSwitch() throws Exception {
        Activity settings = SettingHost.tapMeRow(SettingHost.openMeTab(), com.box.lib_award.R.id.tv_me_setting);
        Host.run(600);
        settings.findViewById(R.id.setting_cloud_swtch).performClick();
        Activity cloud = Host.next();
        assertTrue(cloud instanceof CloudSwitchActivity);
        // Built from the same name and account type the app's authenticator uses, so
        // ContentResolver reads the flag of the app's own account.
        Account account = new Account(Constants.APP_NAME, MyAuthenticationService.ACCOUNT_TYPE);
        ToggleButton toggle = cloud.findViewById(com.box.module_wangkasual2.R.id.toggle_cloud_sync);
        assertEquals(ContentResolver.getSyncAutomatically(account, AccountContentProvider.AUTHORITY), toggle.isChecked());
        // Recording the starting state lets the check hold whichever way the flag started.
        boolean before = toggle.isChecked();
        toggle.performClick();
        // A single click must flip the flag synchronously, with no Host.run in between.
        assertEquals(!before, ContentResolver.getSyncAutomatically(account, AccountContentProvider.AUTHORITY));
    }
}
