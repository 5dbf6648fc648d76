package com.box.lib_common.base;

import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs the crash with the thread name and then
 * hands it to the handler that was installed before, so the usual crash handling still runs.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final BaseApplication application;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(BaseApplication application, Thread.UncaughtExceptionHandler previousHandler) {
        this.application = application;
        this.previousHandler = previousHandler;
    }

    public static Thread.UncaughtExceptionHandler create(BaseApplication application) {
        return new CrashHandler(application, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String screen = application == null ? null : application.mCurrentActivityName;
        Log.e(TAG, "uncaught exception in thread " + thread.getName() + ", screen " + screen, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
