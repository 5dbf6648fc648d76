/*
 * Robolectric tests for the two routes a push can arrive by. One is an FCM Bundle passed to
 * MyGcmListenerService; the other is a MiPushMessage whose JSON content carries the same fields,
 * passed to MiPushReceiver. The FCM test inflates the shown notification's RemoteViews to read its
 * title and image, then scans TestBackend's log events for the receive log. It sends the same push
 * a second time to check for duplicates. The MiPush test checks TestBackend's push receipts.
 */
package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.LangUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    /**
     * An FCM push in the app's language shows a notification with its title and its image, fetched from
     * the push's link; the backend gets its receive log; the same push again shows nothing.
     */
    @Test
    public void fcmPushShowsOnceWithTitleAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString("title", "Harbour bridge reopens after repairs");
        push.putString("order", "12");
        push.putString("tids", "a670011");
        // The image URL points at the backend named by the "box.backend" system property, so the
        // bitmap is downloaded from the test server.
        push.putString("img", System.getProperty("box.backend") + "static/popup_1.png");
        push.putString("atype", "0");
        push.putString("lang", LangUtils.getSkinLangCode(app));
        // The service is kept in a variable because the same push is delivered to it twice.
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        service.onMessageReceived(new RemoteMessage(push));
        Host.run(1500);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The id 12 matches the push's "order" value.
        Notification shown = shadowOf(manager).getNotification(12);
        // contentView is a RemoteViews; applying it into a FrameLayout inflates real views, so the
        // title and image can be looked up by id.
        View view = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Harbour bridge reopens after repairs", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // popup_1.png is 60 x 80; the placeholder icon is 48 x 48
        BitmapDrawable image = (BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable();
        assertEquals(80, image.getBitmap().getHeight());
        // Every log event is scanned with |=, so the test passes if any entry, in any position,
        // has the "push_rec~" prefix followed by the push's tids.
        boolean reported = false;
        for (Map<String, String> event : TestBackend.server.logEvents()) {
            reported |= "push_rec~a670011".equals(event.get("act"));
        }
        assertTrue(reported);

        // Cancelling first means a null at id 12 afterwards shows the repeat was not shown again,
        // rather than the first notification simply remaining.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(push));
        Host.run(1500);
        assertNull(shadowOf(manager).getNotification(12));
    }

    /** A MiPush push's arrival, handed over as the MiPush SDK does, is reported to the push server once per arrival. */
    @Test
    public void miPushArrivalIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setNotifyId(5);
        // The MiPush content nests the push fields under "data", and it adds a "sourceId" of "1",
        // which the receipt must echo.
        message.setContent("{\"data\":{\"title\":\"Night market returns\",\"order\":\"5\",\"tids\":\"a670006\",\"img\":\"\",\"atype\":\"0\",\"sourceId\":\"1\",\"lang\":\""
                + LangUtils.getSkinLangCode(app) + "\"}}");
        // The receiver is called directly with the application as its context, just as the SDK
        // would call it.
        new MiPushReceiver().onNotificationMessageArrived(app, message);
        Host.run(1500);

        List<Map<String, String>> receipts = TestBackend.server.pushReceipts();
        // Exactly one receipt for one arrival. Its "pushon" is expected to be "1" and its tids to
        // match the content.
        assertEquals(1, receipts.size());
        assertEquals("a670006", receipts.get(0).get("tids"));
        assertEquals("1", receipts.get(0).get("pushon"));
        assertEquals("1", receipts.get(0).get("sourceId"));
    }
}
