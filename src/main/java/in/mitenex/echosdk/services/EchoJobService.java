/*
 * scheduleJob registers a periodic job with the JobScheduler under the id stored in CommonHelper.
 * Each run of onStartJob calls into CommonHelper and reports itself finished at once.
 */
package in.mitenex.echosdk.services;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.EchoSdkMainThread;

/**
 * Scheduling bit 1: a periodic job (every 30 minutes, with a network) that starts the SDK when the
 * process was gone and sends a heartbeat.
 */
public class EchoJobService extends JobService {

    private static final int DEFAULT_JOB_ID = 0x45434f;
    private static final long PERIOD_MS = 30 * 60 * 1000L;

    public static void scheduleJob(Context context, CommonHelper helper) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        // Zero stands for no id yet, and the default is stored so later calls reuse it. Scheduling
        // under an id already in use replaces that job, so repeated calls keep one job.
        if (helper.getJobId() == 0) {
            helper.setJobId(DEFAULT_JOB_ID);
        }
        scheduler.schedule(new JobInfo.Builder(helper.getJobId(), new ComponentName(context, EchoJobService.class))
                .setPeriodic(PERIOD_MS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        CommonHelper.initiateService(this, "EchoJobService");
        CommonHelper.getInstance(this).sendMessage(EchoSdkMainThread.MSG_HEARTBEAT);
        // Returning false tells the system the job is already finished, so it keeps nothing
        // running for it.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks for the job to be rescheduled when the system stops it early.
        return true;
    }
}
