/*
 * Turns a stream of reported activity codes into a settled current activity and tells the listener
 * lists when it changes. A report that differs from the current activity becomes the candidate and
 * starts a determine timer sized by activityMonitorNChangeTime[current][candidate], plus an exit
 * timer sized by activityExitTime[current]. When the determine timer finishes it promotes the
 * candidate and cancels the exit timer; when the exit timer finishes it drops the current activity
 * to 0. All this state lives in one lazily created instance and is changed both by the public
 * entry points and by the timer callbacks; code 4 drives the in-vehicle listeners and code 2 the
 * running listeners.
 */
package in.mitenex.echosdk.awareness.java;

import android.os.CountDownTimer;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.awareness.Utility.EchoAwareConstants;
import in.mitenex.echosdk.awareness.intf.ActivityUpdateListener;
import in.mitenex.echosdk.awareness.intf.InVehicleActivityListener;
import in.mitenex.echosdk.awareness.intf.RunningActivityListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecognizeActivity
{
    private final static String TAG = "RA";

    /**
     * Created on the first getActivityRecognitionInstance call and returned by every later call.
     */
    private static RecognizeActivity recognizeActivity;

    // Determine Activity variables
    private Boolean isDetermineTimerSet = false;
    /**
     * Only touched while isDetermineTimerSet is true, so it can stay null until the first timer
     * starts.
     */
    private CountDownTimer activityDetermineTimer;
    /**
     * Activity codes index ACTIVITY_NAME and the timing tables, so every value must be a valid
     * index. possibleFutureActivity is the candidate being timed and equals currentActivity when
     * nothing is pending; previousActivity is the one replaced by the latest change.
     */
    private int previousActivity = 0, currentActivity = 0, possibleFutureActivity = 0;
    /**
     * Counts reports in DetermineActivity that match the current activity while a candidate is
     * pending; it is zeroed each time the exit timer is cancelled or restarted, not by every
     * differing report.
     */
    private int exitResetCount = 0;
    /**
     * Started by CheckAndStartActivityExitTimer and only cancelled while isActExitTimerSet is
     * true.
     */
    private CountDownTimer exitActDetermineTimer;
    private Boolean isActExitTimerSet = false;

    // listeners variables
    private CopyOnWriteArrayList<ActivityUpdateListener> mActivityUpdateListeners;

    /**
     * Listener lists arrive through the package-private setters and stay null until then, which is
     * why every notify loop checks for null first.
     */
    private CopyOnWriteArrayList<InVehicleActivityListener> mInVehicleActivityListeners;

    private CopyOnWriteArrayList<RunningActivityListener> mRunningActivityListeners;


    /**
     * The flag is cleared before cancel so a repeat call does nothing; without the flag check a
     * timer that was never created would be cancelled.
     */
    private void CheckAndCancelActivityDetermineTimer()
    {
        if (isDetermineTimerSet)
        {
            EchoLogger.v(TAG,"Stopping ActivityDetermTimer" );
            isDetermineTimerSet = false;
            activityDetermineTimer.cancel();
        }
    }

    /**
     * Zeroes exitResetCount even when no timer is running, so every cancel or restart of the exit
     * timer begins a fresh count toward three.
     */
    private void CheckAndCancelActivityExitTimer()
    {
        exitResetCount = 0;
        if (isActExitTimerSet)
        {
            EchoLogger.v(TAG,"Stopping ActivityExitTimer" );
            isActExitTimerSet = false;
            exitActDetermineTimer.cancel();
        }
    }

    private void CheckAndStartActivityDetermTimer(int possibleActivity, long elapsedTime)
    {
        // A repeated candidate keeps its running countdown instead of restarting it.
        if (possibleFutureActivity == possibleActivity) return;
        EchoLogger.d(TAG,"Changing Possible future state to: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity]);

        // Recorded before the timer starts because onFinish reads this field, not the argument,
        // when it fires.
        possibleFutureActivity = possibleActivity;

        //Cancel Current Timer
        CheckAndCancelActivityDetermineTimer();

        // Start New Timer
        long timeLeft = EchoAwareConstants.activityMonitorNChangeTime[currentActivity][possibleFutureActivity] - elapsedTime;

        if (timeLeft > 0)
        {
            EchoLogger.d(TAG,"ActivityDeterminedIn: " + EchoAwareConstants.activityMonitorNChangeTime[currentActivity][possibleFutureActivity] +
                    "\tCurrentS: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] +
                    " PreviousS: " + EchoAwareConstants.ACTIVITY_NAME[previousActivity] +
                    " PossibleFutureS: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]
            );
        }

        // The wait is the table time minus time already spent, clamped at 0: with a table value of
        // 30000 and elapsedTime 12000 the timer runs 18000 ms, and with elapsedTime 40000 it
        // finishes at once. The 1000 ms tick interval has no effect since onTick is empty.
        activityDetermineTimer = new CountDownTimer(timeLeft > 0 ? timeLeft : 0, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                // Fields are read when the timer fires, not when it was created; previousActivity
                // must be saved before currentActivity is overwritten.
                previousActivity = currentActivity;
                currentActivity = possibleFutureActivity;
                isDetermineTimerSet = false;
                EchoLogger.addBlankLine();
                EchoLogger.v(TAG,"Determined State:"+EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
                EchoLogger.addBlankLine();
                EchoLogger.d(TAG,"PreviousS:"+EchoAwareConstants.ACTIVITY_NAME[previousActivity]+
                        " PossibleFutureS:"+EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);

                // A settled change ends the pending exit timeout, and this also resets
                // exitResetCount.
                CheckAndCancelActivityExitTimer();

                // send updates to registered interfaces
                if (mActivityUpdateListeners != null && (!mActivityUpdateListeners.isEmpty()))
                {
                    for (ActivityUpdateListener actUpdateInf : mActivityUpdateListeners)
                    {
                        actUpdateInf.getDeterminedActivityUpdates(currentActivity);
                    }
                }

                // Entry notifications come before exit ones, so a change from 4 to 2 sends
                // getRunningStatus(true) and then getDrivingStatus(false).
                if (currentActivity == 4)
                {
                    if (mInVehicleActivityListeners != null && (!mInVehicleActivityListeners.isEmpty()))
                    {
                        for (InVehicleActivityListener placeArrivalListener : mInVehicleActivityListeners)
                        {
                            placeArrivalListener.getDrivingStatus(true);
                        }
                    }
                }

                if (currentActivity == 2)
                {
                    if (mRunningActivityListeners != null && (!mRunningActivityListeners.isEmpty()))
                    {
                        for (RunningActivityListener runningActivityListener : mRunningActivityListeners)
                        {
                            runningActivityListener.getRunningStatus(true);
                        }
                    }
                }

                if (previousActivity == 4 && (currentActivity != 4))
                {
                    if (mInVehicleActivityListeners != null && (!mInVehicleActivityListeners.isEmpty()))
                    {
                        for (InVehicleActivityListener placeArrivalListener : mInVehicleActivityListeners)
                        {
                            placeArrivalListener.getDrivingStatus(false);
                        }
                    }
                }

                if (previousActivity == 2 && (currentActivity != 2))
                {
                    if (mRunningActivityListeners != null && (!mRunningActivityListeners.isEmpty()))
                    {
                        for (RunningActivityListener runningActivityListener : mRunningActivityListeners)
                        {
                            runningActivityListener.getRunningStatus(false);
                        }
                    }
                }
            }
        }.start();
        isDetermineTimerSet = true;
    }

    /**
     * The parameter hides the field of the same name, which is why onFinish below writes
     * RecognizeActivity.this.currentActivity. Any running exit timer is cancelled first, so only
     * one exists at a time.
     */
    private void CheckAndStartActivityExitTimer(int currentActivity)
    {
        CheckAndCancelActivityExitTimer();

        // Duration comes from the activity current when the timer starts; the 10000 ms tick
        // interval does nothing because onTick is empty.
        exitActDetermineTimer = new CountDownTimer(EchoAwareConstants.activityExitTime[currentActivity], 10000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                // This path does not cancel the determine timer or reset possibleFutureActivity,
                // so a pending candidate can still be promoted later, starting from activity 0.
                isActExitTimerSet = false;
                previousActivity = RecognizeActivity.this.currentActivity;
                RecognizeActivity.this.currentActivity = 0;
                EchoLogger.d(TAG,"Finished activity determination exiting out...Nothing determined");
                // LAST_KNOWN_STATE is a static field of EchoAwareConstants, so this reset is
                // visible outside this class.
                EchoAwareConstants.LAST_KNOWN_STATE = 0;

                // send updates to registered interfaces
                if (mActivityUpdateListeners != null && (!mActivityUpdateListeners.isEmpty()))
                {
                    for (ActivityUpdateListener actUpdateInf : mActivityUpdateListeners)
                    {
                        actUpdateInf.getDeterminedActivityUpdates(RecognizeActivity.this.currentActivity);
                    }
                }

                // With the current activity fixed at 0 here, these checks depend only on
                // previousActivity: leaving 4 or 2 sends the matching false status, and this path
                // never sends a true status.
                if (previousActivity == 4 && (RecognizeActivity.this.currentActivity != 4))
                {
                    if (mInVehicleActivityListeners != null && (!mInVehicleActivityListeners.isEmpty()))
                    {
                        for (InVehicleActivityListener placeArrivalListener : mInVehicleActivityListeners)
                        {
                            placeArrivalListener.getDrivingStatus(false);
                        }
                    }
                }

                if (previousActivity == 2 && (RecognizeActivity.this.currentActivity != 2))
                {
                    if (mRunningActivityListeners != null && (!mRunningActivityListeners.isEmpty()))
                    {
                        for (RunningActivityListener runningActivityListener : mRunningActivityListeners)
                        {
                            runningActivityListener.getRunningStatus(false);
                        }
                    }
                }
            }
        }.start();

        EchoLogger.d(TAG,"ActivityExitIn: " + EchoAwareConstants.activityExitTime[currentActivity] +
                " CurrentS: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] +
                " PreviousS: " + EchoAwareConstants.ACTIVITY_NAME[previousActivity] +
                " PossibleFutureS: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]
        );

        isActExitTimerSet = true;
    }

    /**
     * Same outcome as the determine timer's onFinish but applied synchronously: it skips a
     * candidate already pending, records previous before overwriting current, cancels both timers,
     * then sends the same notifications in the same order.
     */
    private void determineActivityImmediately(int possibleActivity)
    {
        if (possibleFutureActivity == possibleActivity) return;
        EchoLogger.v(TAG,"Determining State Immediately. new state: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity]);

        possibleFutureActivity = possibleActivity;
        previousActivity = currentActivity;
        currentActivity = possibleFutureActivity;
        // Cancelled after the state change so an older countdown cannot fire a second
        // determination.
        CheckAndCancelActivityDetermineTimer();
        EchoLogger.addBlankLine();
        EchoLogger.v(TAG,"Determined State:"+EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
        EchoLogger.addBlankLine();
        EchoLogger.d(TAG,"PreviousS:"+EchoAwareConstants.ACTIVITY_NAME[previousActivity]+
                " PossibleFutureS:"+EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);

        CheckAndCancelActivityExitTimer();

        // send updates to registered interfaces
        if (mActivityUpdateListeners != null && (!mActivityUpdateListeners.isEmpty()))
        {
            for (ActivityUpdateListener actUpdateInf : mActivityUpdateListeners)
            {
                actUpdateInf.getDeterminedActivityUpdates(currentActivity);
            }
        }

        if (currentActivity == 4)
        {
            if (mInVehicleActivityListeners != null && (!mInVehicleActivityListeners.isEmpty()))
            {
                for (InVehicleActivityListener placeArrivalListener : mInVehicleActivityListeners)
                {
                    placeArrivalListener.getDrivingStatus(true);
                }
            }
        }

        if (currentActivity == 2)
        {
            if (mRunningActivityListeners != null && (!mRunningActivityListeners.isEmpty()))
            {
                for (RunningActivityListener runningActivityListener : mRunningActivityListeners)
                {
                    runningActivityListener.getRunningStatus(true);
                }
            }
        }

        if (previousActivity == 4 && (currentActivity != 4))
        {
            if (mInVehicleActivityListeners != null && (!mInVehicleActivityListeners.isEmpty()))
            {
                for (InVehicleActivityListener placeArrivalListener : mInVehicleActivityListeners)
                {
                    placeArrivalListener.getDrivingStatus(false);
                }
            }
        }

        if (previousActivity == 2 && (currentActivity != 2))
        {
            if (mRunningActivityListeners != null && (!mRunningActivityListeners.isEmpty()))
            {
                for (RunningActivityListener runningActivityListener : mRunningActivityListeners)
                {
                    runningActivityListener.getRunningStatus(false);
                }
            }
        }
    }

    /**
     * Private so instances come only from getActivityRecognitionInstance.
     */
    private RecognizeActivity()
    {

    }

    public static RecognizeActivity getActivityRecognitionInstance()
    {
        if (recognizeActivity == null)
        {
            recognizeActivity = new RecognizeActivity();
        }
        return recognizeActivity;
    }

    /**
     * Handles a report with no timing information, so a new candidate waits the full table time.
     * Example: with current 1, a report of 3 starts both timers and zeroes the count; three later
     * reports of 1 raise exitResetCount to 3, which drops candidate 3 and cancels both timers. A
     * report equal to the current activity when nothing is pending changes nothing.
     */
    public void DetermineActivity(int possibleActivity)
    {
        // An out-of-range code throws here, before any state changes.
        EchoLogger.d(TAG,"ReceivedNewState: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity] +
                " CurrentState: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] +
                " PossibleFutureState: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);

        if (possibleActivity != currentActivity)
        {
            if (possibleFutureActivity != possibleActivity)
            {
                EchoLogger.d(TAG,"Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity]);
                CheckAndStartActivityDetermTimer(possibleActivity, 0);
            }
            // An exit timer already running is left alone, so the exit deadline counts from the
            // first differing report, not the latest.
            if (!isActExitTimerSet)
            {
                CheckAndStartActivityExitTimer(currentActivity);
            }
        }
        else if (possibleFutureActivity != currentActivity)
        {
            ++exitResetCount;
            if (exitResetCount >= 3)
            {
                EchoLogger.d(TAG,"Staying with current activity. Changing possibleFutureState to: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
                possibleFutureActivity = currentActivity;
                CheckAndCancelActivityExitTimer();
                CheckAndCancelActivityDetermineTimer();
            }
        }
    }

    /**
     * elapsedTime is subtracted from the table time, so it shortens the wait: with a table value
     * of 20000, elapsedTime 19500 leaves 500 and settles at once, while elapsedTime 5000 leaves
     * 15000 and starts a timer. Unlike DetermineActivity, a single report matching the current
     * activity cancels a pending candidate.
     */
    public void DetermineActivityTransition(int possibleActivity, long elapsedTime)
    {
        EchoLogger.d(TAG,"ReceivedNewState: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity] +
                " CurrentState: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity] +
                " PossibleFutureState: " + EchoAwareConstants.ACTIVITY_NAME[possibleFutureActivity]);

        if (possibleActivity != currentActivity)
        {
            long timeLeft = EchoAwareConstants.activityMonitorNChangeTime[currentActivity][possibleActivity] - elapsedTime;
            // One second or less left counts as done; this branch starts no exit timer.
            if (timeLeft <= 1000)
            {
                if (possibleFutureActivity != possibleActivity)
                {
                    EchoLogger.d(TAG,"Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity]);
                    determineActivityImmediately(possibleActivity);
                }
            }
            else
            {
                if (possibleFutureActivity != possibleActivity)
                {
                    EchoLogger.d(TAG,"Possible future state: " + EchoAwareConstants.ACTIVITY_NAME[possibleActivity]);
                    CheckAndStartActivityDetermTimer(possibleActivity, elapsedTime);
                }
                if (!isActExitTimerSet)
                {
                    CheckAndStartActivityExitTimer(currentActivity);
                }
            }
        }
        else if (possibleFutureActivity != currentActivity)
        {
            EchoLogger.d(TAG,"Staying with current activity. Changing possibleFutureState to: " + EchoAwareConstants.ACTIVITY_NAME[currentActivity]);
            possibleFutureActivity = currentActivity;
            CheckAndCancelActivityExitTimer();
            CheckAndCancelActivityDetermineTimer();
        }
    }

    /**
     * Reflects only settled changes, not a pending candidate.
     */
    int getCurrentState()
    {
        return currentActivity;
    }

    /**
     * Each setter keeps the caller's list itself, so later additions or removals are seen, and
     * CopyOnWriteArrayList lets the timer callbacks iterate while the list changes.
     */
    void setActivityUpdateListeners(CopyOnWriteArrayList<ActivityUpdateListener> mActivityUpdateListeners)
    {
        this.mActivityUpdateListeners = mActivityUpdateListeners;
    }

    void setInVehicleActivityListeners(CopyOnWriteArrayList<InVehicleActivityListener> mInVehicleActivityListeners)
    {
        this.mInVehicleActivityListeners = mInVehicleActivityListeners;
    }

    /**
     * Setting both fields leaves no candidate pending; timers and previousActivity are not
     * touched.
     */
    void setInitialActivity(int initialState)
    {
        currentActivity = initialState;
        possibleFutureActivity = initialState;
    }

    void setRunningActivityListeners(CopyOnWriteArrayList<RunningActivityListener> mRunningActivityListeners)
    {
        this.mRunningActivityListeners = mRunningActivityListeners;
    }

    /**
     * Cancels both timers but keeps the activity fields, so the last state carries over to any
     * later use of the same instance.
     */
    void stoppingEchoAware()
    {
        CheckAndCancelActivityDetermineTimer();
        CheckAndCancelActivityExitTimer();
        exitResetCount = 0;
    }
}
