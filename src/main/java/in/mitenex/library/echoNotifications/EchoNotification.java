/*
 * Holds the library's public constants and static entry points: notification type codes, callback
 * event names, default flags and priority levels. It also checks whether notifications can be
 * shown and creates an EchoBuilder for setting up a notification. setLogger stores a logger class
 * in Logger.EchoLogger. areNotificationsEnabled picks its check by API level.
 */
package in.mitenex.library.echoNotifications;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EchoNotification {

    /**
     * Distinct integer codes 1 through 9 that select a notification type.
     */
    public static final int SIMPLE_TEXT_NOTIF = 1;
    public static final int WITH_ACTION_IMAGE_TYPE = 2;
    public static final int TEXT_OVER_IMAGE_NOTIF = 3;
    public static final int MEDIA_STYLE_TYPE = 4;
    public static final int DEFAULT_TEXT_TYPE =5;
    public static final int DEFAULT_IMAGE_TYPE = 6;
    public static final int DETAILED_TEXT_NOTIF = 7;
    public static final int TEXT_WITH_IMAGE_NOTIF = 8;
    public static final int FULL_IMAGE_TYPE_CAROUSEL = 9;

    /**
     * These strings are matched against the "type" extra in NotificationHandler.onReceive to
     * choose which callback runs.
     */
    static final String ON_NOTIFICATION_CREATE = "onNotificationCreated";
    static final String ON_ERROR = "onError";
    static final String PLAY_ACTION = "playAction";
    static final String LATER_ACTION = "laterAction";
    static final String INFO_ACTION = "infoAction";
    static final String CLICKED = "clicked";
    static final String DISMISSED = "dismissed";
    static final String AUTO_DISMISSED = "autoDismissed";


    /**
     * ~0 sets every bit, so DEFAULT_ALL includes SOUND, VIBRATE and LIGHTS; the single flags
     * combine with bitwise OR, e.g. 1 | 2 = 3 for sound plus vibrate.
     */
    public static final int DEFAULT_ALL = ~0;
    public static final int DEFAULT_SOUND = 1;
    public static final int DEFAULT_VIBRATE = 2;
    public static final int DEFAULT_LIGHTS = 4;


    /**
     * Priorities run from -2 to 2, ordered MIN < LOW < DEFAULT < HIGH < MAX.
     */
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_MIN = -2;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;


    public static void setLogger(Class<?> logger) {
        try {
            if (logger != null) {
                // Resolving the class by name throws ClassNotFoundException if it cannot be
                // loaded, which clears the logger; a null argument leaves the current logger
                // unchanged.
                Class.forName(logger.getName()).getMethods();
                Logger.EchoLogger = logger;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.EchoLogger = null;
        }
    }


    /**
     * Whether notifications are enabled for this application.
     *
     * @param context Application context of your {@link android.app.Application} class.
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager noMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On O and later, an "echo_library" channel set to IMPORTANCE_NONE blocks notifications
        // even when the app-level setting allows them.
        if (noMan != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel nc = noMan.getNotificationChannel("echo_library");
            if (nc == null) {
                // The channel does not exist until the library creates it, so a missing channel
                // leaves the app-level setting to decide.
                return noMan.areNotificationsEnabled();
            } else if (nc.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            } else {
                return noMan.areNotificationsEnabled();
            }
        } else if (noMan != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return noMan.areNotificationsEnabled();
        } else if (noMan != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Between KITKAT and N, reflection reads the OP_POST_NOTIFICATION op code and calls
            // checkOpNoThrow; the result is true only for MODE_ALLOWED.
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException |
                     RuntimeException ignored) {
            }
        }
        // Returns true when there is no NotificationManager, when the API is below KITKAT, or when
        // any reflective step fails.
        return true;
    }

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";



    /**
     * Create a new EchoBuilder
     *
     * @param context An Android Context.
     * @return A EchoBuilder used to configure the notification.
     */
    @NonNull
    public static EchoBuilder with(@NonNull Context context) {
        // Each call returns a new builder.
        return new EchoBuilder(context);
    }

}
