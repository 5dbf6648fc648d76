/*
 * The setters fill the fields and return the builder for chaining. show checks that notifications
 * can be posted, creates the channel on Android O and later if it is missing, and posts the
 * notification under id. Each broadcast is an Intent built by event from the current fields,
 * whether sent at once or fired later by the tap or delete PendingIntent. The pending ones carry
 * the fields as they were when show ran.
 */
package in.mitenex.library.echoNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds and shows one notification on the channel "echo_library". Its events (created or error,
 * then clicked or dismissed) are broadcast to the host's NotificationHandler, registered for
 * ACTION_EVENT, with the extras that the handler reads: type, id, url (postbacks), appExtras and
 * deeplink.
 */
public class EchoBuilder {

    public static final String ACTION_EVENT = "in.mitenex.library.echoNotifications.EVENT";
    static final String CHANNEL_ID = "echo_library";

    private final Context context;
    /**
     * Defaults to 0, and serves as both the notification id and the base of the PendingIntent
     * request codes.
     */
    private int id;
    private String title;
    private String message;
    private String deepLink;
    private ArrayList<String> postBacks = new ArrayList<>();
    private HashMap<String, String> appExtras = new HashMap<>();

    public EchoBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public EchoBuilder setId(int id) {
        this.id = id;
        return this;
    }

    public EchoBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public EchoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public EchoBuilder setDeepLink(String deepLink) {
        this.deepLink = deepLink;
        return this;
    }

    public EchoBuilder setPostBacks(ArrayList<String> postBacks) {
        this.postBacks = postBacks;
        return this;
    }

    public EchoBuilder setAppExtras(HashMap<String, String> appExtras) {
        this.appExtras = appExtras;
        return this;
    }

    /**
     * Shows the notification; returns false, after broadcasting the error, when notifications are
     * off or the title is missing.
     */
    public boolean show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || title == null || title.isEmpty() || !EchoNotification.areNotificationsEnabled(context)) {
            Intent error = event(EchoNotification.ON_ERROR);
            // A missing title is reported first. Any other cause, including a missing
            // NotificationManager, is reported as notifications disabled.
            error.putExtra("status_message", title == null || title.isEmpty() ? "no title" : "notifications disabled");
            context.sendBroadcast(error);
            return false;
        }
        // Channels exist only from O on, and the lookup means the channel is created only the
        // first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Falls back to a platform icon when the app declares none, which shows as icon id 0.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending(EchoNotification.CLICKED, 0))
                .setDeleteIntent(pending(EchoNotification.DISMISSED, 1));
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build());
        context.sendBroadcast(event(EchoNotification.ON_NOTIFICATION_CREATE));
        return true;
    }

    private PendingIntent pending(String type, int which) {
        // Request codes are id*2 for a click and id*2+1 for a dismissal, so id 5 gives 10 and 11.
        // Each notification and event thus has its own PendingIntent, and FLAG_UPDATE_CURRENT only
        // refreshes that one's extras.
        return PendingIntent.getBroadcast(context, id * 2 + which, event(type),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Intent event(String type) {
        // Setting the package keeps the broadcast inside the host app.
        Intent intent = new Intent(ACTION_EVENT).setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("url", postBacks);
        intent.putExtra("appExtras", appExtras);
        // deeplink is left out, rather than sent as null, when it is unset.
        if (deepLink != null) {
            intent.putExtra("deeplink", deepLink);
        }
        return intent;
    }
}
