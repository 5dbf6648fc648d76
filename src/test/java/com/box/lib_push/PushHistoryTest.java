/*
 * Checks the push history. Two news pushes in the current skin language go to the FCM listener
 * service, and the history cache then counts two unseen articles. The history screen, opened
 * through the router, lists them newest first and drops that count to zero. Tapping the second row
 * must grey its title, mark only the older stored entry read, and send a p_h_click event to the
 * backend.
 */
package com.box.lib_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.router.Routers;
import com.box.lib_push.views.PushHistoryActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushHistoryTest {

    /**
     * Builds a push with no image and atype 0, tagged with the current skin language so it lands
     * in the history that is later read for that language. It then gives the service 600 ms to
     * store and post it.
     */
    private static void receive(String tids, String title) throws Exception {
        Bundle push = new Bundle();
        push.putString("title", title);
        push.putString("tids", tids);
        push.putString("img", "");
        push.putString("atype", "0");
        push.putString("lang", LangUtils.getSkinLangCode(RuntimeEnvironment.getApplication()));
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        Host.run(600);
    }

    /**
     * Two news pushes count as two unseen on the bell; the push history lists them newest first, which
     * counts them seen; tapping one marks it read, greys it and reports the click.
     */
    @Test
    public void historyListsPastPushesAndMarksTheTappedOneRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        receive("a670003", "Local bakery marks fifty years on the same street");
        receive("a670007", "Hospital opens a new children's ward");
        PushHistoryCache cache = new PushHistoryCache(app);
        // Two pushes with different tids give a count of 2 before the history screen is opened.
        assertEquals(2, cache.articleItemCount());

        Routers.openPushHistory();
        Activity history = Host.next();
        assertTrue(String.valueOf(history), history instanceof PushHistoryActivity);
        Host.run(500);
        RecyclerView list = history.findViewById(R.id.recycler_notification_list);
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvTitle);
        TextView second = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvTitle);
        // a670007 arrived second, so it heads the list.
        assertEquals("Hospital opens a new children's ward", first.getText().toString());
        assertEquals("Local bakery marks fifty years on the same street", second.getText().toString());
        assertEquals(0, cache.articleItemCount());

        list.getLayoutManager().findViewByPosition(1).performClick();
        Host.run(500);
        // second still refers to the tapped row's title view, so its text colour shows the read
        // state.
        assertEquals(Color.GRAY, second.getCurrentTextColor());
        // The stored list follows the same newest-first order as the screen: index 0 is the
        // untapped newer push and index 1 is the tapped older one.
        List<PushHistory> stored = cache.getPushHistoryData(LangUtils.getSkinLangCode(app));
        assertFalse(stored.get(0).getReadStatus());
        assertTrue(stored.get(1).getReadStatus());
        boolean reported = false;
        for (Map<String, String> event : TestBackend.server.logEvents()) {
            // The |= keeps reported true once any logged event has the act p_h_click, whatever
            // events come after it.
            reported |= "p_h_click".equals(event.get("act"));
        }
        assertTrue(reported);
    }
}
