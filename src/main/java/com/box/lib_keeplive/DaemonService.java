package com.box.lib_keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The keep-alive service: a started service the system restarts after killing it (START_STICKY),
 * which keeps the app's process around for pushes and the quick-read notice.
 */
public class DaemonService extends Service {

    private static final String TAG = "DaemonService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "keep-alive service running");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
