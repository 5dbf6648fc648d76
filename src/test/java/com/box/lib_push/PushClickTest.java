/*
 * Checks the push-tap flow for a signed-in user. The test logs in through the user repository and
 * starts the app to its main screen. It then feeds two FCM messages to the listener service that
 * share order 7 but differ in tids and url. It fires the notification with id 7 and steps through
 * the screens that start. Finally it checks that the award web page got the newer push's url, and
 * that both the coin dialog and the backend's total show 20 coins.
 */
package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_common.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    /**
     * A signed-in user on the main screen gets a push (as FCM delivers it) that opens an event page,
     * after an older one under the same order, and taps its notification: the newer push's page
     * opens, and the server pays the push's coins, which show.
     */
    @Test
    public void tappedPushOpensItsPageAndPaysCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The backend returns no popups, so the latest dialog read at the end is the one that
        // opens after the tap.
        TestBackend.server.setData("popups", new JsonArray());
        // Blocking on the login observable's first item makes sure the sign-in has finished before
        // the app is launched.
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Host.next();
        Host.run(1000);

        Bundle push = new Bundle();
        push.putString("title", "Spring event: read and earn");
        push.putString("order", "7");
        push.putString("tids", "p7001");
        push.putString("img", "");
        push.putString("ptype", "1");
        push.putString("atype", "5");
        push.putString("url", "https://h5.m.appbackend.example/event/spring");
        // The copy keeps the title, order 7 and the other keys and replaces only tids and url, so
        // both pushes go under the same order.
        Bundle older = new Bundle(push);
        older.putString("tids", "p7000");
        older.putString("url", "https://h5.m.appbackend.example/event/old");
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(older));
        Host.run(1000);
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        Host.run(1000);
        // Id 7 is the pushes' order; the newer push is expected to own this notification.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        shown.contentIntent.send();
        Host.next();
        Host.run(500);

        // The page checked here is the second screen started after the tap; the earlier
        // Host.next() steps past the first.
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof AwardWebActivity);
        assertEquals("https://h5.m.appbackend.example/event/spring", page.getIntent().getStringExtra("mAwardUrl"));
        Host.run(1500);
        TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_coins);
        // data.json: the push task (drawId "1") pays 20 coins
        assertEquals("+20 coins", coins.getText().toString());
        // The backend's coin total for the saved uid must match the 20 the dialog shows.
        assertEquals(20, TestBackend.server.coins(SharedPrefUtil.getString(app, "uid", "")));
    }
}
