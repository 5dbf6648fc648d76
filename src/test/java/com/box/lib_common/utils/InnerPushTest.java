/*
 * Fetches the inner push through PushNotificationHelper with the app language set to en, then lets
 * Host time run. Exactly one notification must be shown, its tid kept in PushHistoryCache under
 * "0", and a receipt sent to TestBackend. Sending the notification's content intent must start the
 * main activity with the push JSON in push_data.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.R;
import com.box.lib_common.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InnerPushTest {

    /** The inner push that the log server hands out is shown, kept in the push history and reported as received; a tap opens the main screen with it. */
    @Test
    public void innerPushIsShownKeptAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The language is saved before the fetch.
        LangUtils.saveSkinLang(app, "en");
        PushNotificationHelper.fetchPushData(app);
        // The fetch does not block, so 1500 ms of Host time lets it finish.
        Host.run(1500);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's RemoteViews are inflated into a throwaway FrameLayout, so its title
        // text can be read.
        View view = shown.get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("Fishermen report a record catch after the monsoon", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("a670009", new PushHistoryCache(app).getPushHistoryData("0").get(0).getTid());
        assertEquals("a670009", TestBackend.server.pushReceipts().get(0).get("tids"));

        // Sends the PendingIntent as a tap on the notification would.
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Routers.getMainActivityClassName(), opened.getComponent().getClassName());
        // push_data holds JSON text, and its tids must match the shown push.
        assertEquals("a670009", JSON.parseObject(opened.getStringExtra("push_data")).getString("tids"));
    }
}
