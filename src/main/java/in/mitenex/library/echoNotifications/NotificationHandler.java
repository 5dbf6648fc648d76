package in.mitenex.library.echoNotifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the library's notification broadcasts and dispatches them on the "type" extra to the
 * protected hooks, which subclasses override. Each hook receives the id and postback URLs read
 * from the same intent.
 */
public class NotificationHandler extends BroadcastReceiver {

    private static final String TAG = NotificationHandler.class.getSimpleName();

    private HashMap<String, String> appExtras;
    private String clickAction;
    private ArrayList<String> postBacks;
    private int notificationID;
    private Context context;

    /**
     * Returns true once an activity has been started. With openUrlInBrowser, the intent is pinned
     * to the first browser found, and if that start fails it is retried unpinned.
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    public static final boolean OpenAppOrBrowserFromUrl(Context context, String url, boolean openUrlInBrowser) {
        try {
            if (openUrlInBrowser) {
                try {
                    Intent browserIntent = getIntentFromURL(url);
                    String packageName = getInstalledBrowserPackageName(context);
                    if (packageName != null) {
                        browserIntent.setPackage(packageName);
                    }
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(browserIntent);
                    return true;
                } catch (Exception e) {
                    Logger.LogException(TAG, e);
                    return startActivityFromIntent(context, getIntentFromURL(url));
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger.LogException(TAG, e);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        Logger.LogException(TAG, ex);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Reached only when code inside an inner catch block throws.
            Logger.LogException(TAG, e);
            Logger.Log("e", TAG, "No app found to open this url.");
            return false;
        }
    }

    public final HashMap<String, String> getAppExtras() {
        return appExtras;
    }

    public final Context getContext() {
        return context;
    }

    public final String getNotificationClickUrl() {
        return clickAction;
    }

    public final ArrayList<String> getPostBacks() {
        return postBacks;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The application context is kept so that getContext() still works after this call
        // returns.
        this.context = context.getApplicationContext();

        String bundleType = null;
        if (intent.hasExtra("type")) {
            bundleType = intent.getStringExtra("type");
        }

        //get data from the intents and set the fields
        if (intent.hasExtra("id"))
            notificationID = intent.getIntExtra("id", 0);

        if (intent.hasExtra("url"))
            postBacks = intent.getStringArrayListExtra("url");

        if (intent.hasExtra("appExtras"))
            appExtras = (HashMap<String, String>) intent.getSerializableExtra("appExtras");

        if (intent.hasExtra("deeplink"))
            clickAction = intent.getStringExtra("deeplink");

        // A null or empty type dispatches nothing and keeps the cache.
        if (bundleType != null && !bundleType.isEmpty()) {
            switch (bundleType) {
                case EchoNotification.ON_NOTIFICATION_CREATE:
                    onNotificationCreated(notificationID, postBacks);
                    // Created and error events return early, so the notification's cached files
                    // are kept.
                    return;
                case EchoNotification.ON_ERROR:
                    String msg = intent.getStringExtra("status_message");
                    onError(notificationID, msg, postBacks);
                    return;
                case EchoNotification.PLAY_ACTION:
                    onPlayAction(notificationID, postBacks);
                    // The action buttons cancel the notification themselves; click and dismiss
                    // events do not cancel it here.
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                case EchoNotification.LATER_ACTION:
                    onLaterAction(notificationID, postBacks);
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                case EchoNotification.INFO_ACTION:
                    onInfoAction(notificationID, postBacks);
                    stopNotificationAndCloseDrawer(context, notificationID);
                    break;
                case EchoNotification.CLICKED:
                    actionOnClick(notificationID, postBacks);
                    break;
                case EchoNotification.DISMISSED:
                    actionOnDismiss(notificationID, postBacks);
                    break;
                case EchoNotification.AUTO_DISMISSED:
                    actionOnAutoDismiss(notificationID, postBacks);
                    break;
            }
            // Runs for the action, click and dismiss types, and for any other non-empty type that
            // matches no case.
            clearNotificationCache(context.getApplicationContext(), notificationID);
        }
    }


    /**
     * The cache for a notification lives in <cacheDir>/notification<id>, for example notification7
     * for id 7. Only files directly inside it are deleted, and File.delete() leaves a non-empty
     * directory in place. If the path is not a directory, listFiles() returns null and the loop
     * throws into the catch.
     */
    private void clearNotificationCache(Context appContext, int notificationID) {
        try {
            if (new File(appContext.getCacheDir() + "/notification" + notificationID).exists()) {
                File dir = new File(appContext.getCacheDir() + "/notification" + notificationID);
                File[] entries = dir.listFiles();
                for (File s : entries) {
                    s.delete();
                }
                new File(appContext.getCacheDir() + "/notification" + notificationID).delete();
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            Logger.Log("e", TAG, "Error deleting the cache directory nor found");
        }

    }

    /**
     * Returns null when no activity handles a plain http URL or the query fails, and the caller
     * then starts the intent without a package. The sample URL only serves to find which apps
     * handle web links.
     */
    private static String getInstalledBrowserPackageName(Context context) {
        String selectedBrowser = null;
        try {
            String url = "http://www.google.com";
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> browsers = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // MATCH_DEFAULT_ONLY returns only activities that accept the DEFAULT category; the
            // retry widens the query.
            if (browsers.size() <= 0) {
                //no default handler, retry with a wider query
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    browsers = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL);
                } else {
                    browsers = packageManager.queryIntentActivities(browserIntent, 0);
                }
            }

            if (browsers.size() > 0) {
                // Takes the first result in whatever order the package manager returns them.
                selectedBrowser = browsers.get(0).activityInfo.packageName;
            }
        } catch (Exception e) {
            Logger.LogException(TAG, e);
        }
        return selectedBrowser;
    }

    private static Intent getIntentFromURL(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static boolean startActivityFromIntent(Context context, Intent intent) {
        try {
            // setFlags replaces every flag already on the intent, unlike addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.LogException(TAG, e);
            return false;
        }
    }


    /**
     * Cancel the notification and close the notification drawer.
     */
    private void stopNotificationAndCloseDrawer(Context context, int notificationID) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationID);
        }
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        try {
            context.sendBroadcast(it);
        } catch (SecurityException e) {
            Logger.LogException(TAG, e);
        }
    }


    /**
     * Runs when notification is created successfully.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void onNotificationCreated(int notifId, ArrayList<String> postBacks) {

    }

    /**
     * Overriding this method will allow you to perform play action.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void onPlayAction(int notifId, ArrayList<String> postBacks) {

    }

    /**
     * Overriding this method will allow you to perform "Remind Later" action.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void onLaterAction(int notifId, ArrayList<String> postBacks) {

    }

    /**
     * Called for the info action.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void onInfoAction(int notifId, ArrayList<String> postBacks) {

    }

    /**
     * Overriding this method will allow you handle error.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param statusMessage Status Code with detailed message.
     * @param postBacks ArrayList of all URLs.
     */
    protected void onError(int notifId, String statusMessage, ArrayList<String> postBacks) {

    }

    /**
     * Will be called when user clicked on the notification.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void actionOnClick(int notifId, ArrayList<String> postBacks) {
    }

    /**
     * Will be called when user dismissed the notification.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void actionOnDismiss(int notifId, ArrayList<String> postBacks) {
    }

    /**
     * Will be called when the notification is dismissed automatically.
     *
     * @param notifId Notification ID (Unique id associated with notification).
     * @param postBacks ArrayList of all URLs.
     */
    protected void actionOnAutoDismiss(int notifId, ArrayList<String> postBacks) {
    }

}
