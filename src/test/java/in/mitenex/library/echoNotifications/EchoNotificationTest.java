/*
 * Robolectric tests of EchoNotification and the events it broadcasts. HostHandler, a
 * NotificationHandler subclass, is registered as a receiver for EchoBuilder.ACTION_EVENT; it
 * records each callback as a string and, on a tap, opens the notification's click URL. Broadcasts
 * and pending intents are delivered only when the main looper is idled, so each show or send is
 * followed by an idle. One test follows show, created event, tap and the started ACTION_VIEW
 * intent; the other turns notifications off at system level and expects show to fail with an error
 * event.
 */
package in.mitenex.library.echoNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EchoNotificationTest {

    /** A host's handler: it records the events and opens the deep link of a tapped notification. */
    public static class HostHandler extends NotificationHandler {
        /**
         * Events are kept in callback order; the tests read the created event at index 0 and the
         * click at index 1.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected void onNotificationCreated(int notifId, ArrayList<String> postBacks) {
            // The test matches this exact text, "created <id> <postBacks list>".
            events.add("created " + notifId + " " + postBacks);
        }

        @Override
        protected void onError(int notifId, String statusMessage, ArrayList<String> postBacks) {
            events.add("error " + statusMessage);
        }

        @Override
        protected void actionOnClick(int notifId, ArrayList<String> postBacks) {
            events.add("clicked " + notifId);
            // Opens the URL that the tapped notification carried; the first test expects this to
            // start an ACTION_VIEW intent for the deep link.
            OpenAppOrBrowserFromUrl(getContext(), getNotificationClickUrl(), false);
        }
    }

    /**
     * A notification built with EchoNotification shows with its title, the handler hears that it was
     * created, and a tap opens its deep link.
     */
    @Test
    public void notificationShowsAndItsDeepLinkOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before show, so the created broadcast has a receiver.
        HostHandler handler = register(app);
        ArrayList<String> postBacks = new ArrayList<>();
        postBacks.add("https://tracker.example/p/7");

        assertTrue(EchoNotification.with(app).setId(7).setTitle("Weekend offer").setMessage("Open to see it")
                .setDeepLink("https://shop.example/offer/7").setPostBacks(postBacks).show());
        // Idling delivers the queued event broadcast to the handler.
        shadowOf(Looper.getMainLooper()).idle();

        // The posted notification is found under the id given to setId.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Weekend offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("[created 7 [https://tracker.example/p/7]]", handler.events.toString());
        // Sending the content intent stands for the user's tap; the next idle delivers it to the
        // handler.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clicked 7", handler.events.get(1));
        // The intent that the handler's actionOnClick started through OpenAppOrBrowserFromUrl.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/offer/7", opened.getDataString());
    }

    /**
     * The "notifications enabled" check follows the system setting; with
     * notifications off nothing shows and the handler hears the error.
     */
    @Test
    public void enabledCheckFollowsTheSystemSetting() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Robolectric's notification manager reports notifications enabled by default.
        assertTrue(EchoNotification.areNotificationsEnabled(app));
        // Turning the shadow setting off flips the result, so the check follows the notification
        // manager's setting.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(EchoNotification.areNotificationsEnabled(app));

        HostHandler handler = register(app);
        // show returns false when disabled; the manager then holds no notification.
        assertFalse(EchoNotification.with(app).setId(8).setTitle("Hidden").show());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
        // The error event's status message is the text "notifications disabled".
        assertEquals("[error notifications disabled]", handler.events.toString());
    }

    private static HostHandler register(Application app) {
        HostHandler handler = new HostHandler();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from within the app, which is
        // where the SDK's event broadcasts come from.
        app.registerReceiver(handler, new IntentFilter(EchoBuilder.ACTION_EVENT), Context.RECEIVER_NOT_EXPORTED);
        return handler;
    }
}
