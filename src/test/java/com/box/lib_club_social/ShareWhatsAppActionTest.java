/*
 * Runs ShareWhatsAppAction on the launched main screen for one item. It checks that a loading
 * dialog shows, that the share intent is started for a result with the item's share link, and that
 * the dialog closes afterwards. It also checks that the local database counts the share and that
 * the backend records it for this device's uid. Because the backend record arrives later, the last
 * step polls for it.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_club_social.more.action.ShareWhatsAppAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareWhatsAppActionTest {

    /**
     * The backend's share link of the item goes to WhatsApp, the loading dialog closes, and the
     * share is counted on the device and marked on the backend.
     */
    @Test
    public void theShareLinkGoesToWhatsAppAndIsMarked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid("a670002");
        item.setAtype(1);

        // The action returns before the share intent is started, so the dialog is checked first
        // and then 1500 ms of run time are given.
        new ShareWhatsAppAction(main, 0).action(item);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.run(1500);
        // The share is started for a result with request code 1000, not as a plain activity start.
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, share.requestCode);
        assertEquals("com.whatsapp", share.intent.getPackage());
        // The text is built as SHARE_URL + "a670002" + "?way=2".
        assertEquals(Constants.SHARE_URL + "a670002?way=2", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The local article state counts this share app's shares, and the count is 1 after one
        // action.
        assertEquals(1, VidcastDbUtils.queryArticleState(app, "a670002").shareCountWhatsApp);
        String uid = CheckUtils.checkUID(app);
        // Polls at most 20 times, 100 ms each, until the backend has any shared item for this uid.
        for (int i = 0; i < 20 && TestBackend.server.sharedItems(uid).isEmpty(); i++) {
            Host.run(100);
        }
        assertEquals(Collections.singletonList("2:a670002"), TestBackend.server.sharedItems(uid));
    }
}
