package in.mitenex.echosdk.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import in.mitenex.echosdk.CommonHelper;

/**
 * Scheduling bit 2: one piece of background work that checks the advertising id (it must not run
 * on the main thread).
 */
public class BackgroundWorker extends JobIntentService {

    private static final int JOB_ID = 0x45435;

    public static void enqueueWork(Context context) {
        enqueueWork(context, BackgroundWorker.class, JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        CommonHelper.getInstance(this).isDeviceIdResetRequired();
    }
}
