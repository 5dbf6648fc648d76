package in.mitenex.library.echoNotifications;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * The library's log. With a logger class set (EchoNotification.setLogger), a line goes to its
 * static method named after the level (v, d, i, w, e) taking (tag, message); otherwise, or when
 * that fails, to the platform log.
 */
class Logger {

    static Class<?> EchoLogger;

    static void LogException(String tag, Exception e) {
        Log("e", tag, Log.getStackTraceString(e));
    }

    static void Log(String level, String tag, String msg) {
        if (EchoLogger != null) {
            try {
                Method method = EchoLogger.getMethod(level, String.class, String.class);
                method.invoke(null, tag, msg);
                return;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        Log.println(priority(level), tag, msg);
    }

    private static int priority(String level) {
        if ("e".equals(level)) return Log.ERROR;
        if ("w".equals(level)) return Log.WARN;
        if ("i".equals(level)) return Log.INFO;
        if ("d".equals(level)) return Log.DEBUG;
        return Log.VERBOSE;
    }
}
