/*
 * Robolectric test that hands MyGcmListenerService an FCM message with no "order" and no "atype"
 * field, then checks both places the push lands: the notification manager's shadow, and the push
 * history read back through PushHistoryCache for the same language code. Host.run is called
 * between delivery and the assertions so the work the push starts can complete first.
 */
package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;

import com.box.host.Host;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.LangUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNoOrderTest {

    /**
     * A news push without order and atype is shown under the default order 1 and kept in the push
     * history as atype 0: the defaults survive the second parse.
     */
    @Test
    public void pushWithoutOrderShowsUnderDefaults() throws Exception {
        // The push's "lang" is the app's own skin language code, and the same value is used to
        // read the history, so the push is not filtered out by language.
        Application app = RuntimeEnvironment.getApplication();
        String lang = LangUtils.getSkinLangCode(app);
        Bundle push = new Bundle();
        push.putString("title", "Museum shows old maps of the harbour");
        push.putString("tids", "a670011");
        // An empty "img" gives the push no image to fetch.
        push.putString("img", "");
        push.putString("lang", lang);
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        Host.run(1000);

        // Notification ids follow the push's order, so id 1 here is the default order.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        List<PushHistory> history = new PushHistoryCache(app).getPushHistoryData(lang);
        // Exactly one entry: the push is recorded once. Its atype comes back as the string "0",
        // not a number.
        assertEquals(1, history.size());
        assertEquals("0", history.get(0).getAtype());
    }
}
