/*
 * Runs an IdentityImageView on a real Activity and logs its round and stop callbacks as strings.
 * Real time passes between steps while the main looper is pumped, until the view reports it has
 * stopped. One case lets the server's round count run out; the other stops on idle time and checks
 * the progress kept under sp_stop_progress.
 */
package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.gold.IdentityImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdentityImageViewTest {

    /**
     * Both rings append to this same list, so the test clears it between the two cases.
     */
    private final List<String> events = new ArrayList<>();

    private IdentityImageView ring(int rotateTime, int rotateCount, int stopTime) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdentityImageView ring = new IdentityImageView(activity);
        activity.setContentView(ring);
        // These server values decide whether the round count or the stop time ends the run, and
        // they are set before startProgress is called.
        ring.setServerRotateTime(rotateTime);
        ring.setServerRotateCount(rotateCount);
        ring.setServerStopTime(stopTime);
        ring.setServerReadCount(0);
        ring.setInProgressCallBack(new IdentityImageView.InProgressCallBack() {
            @Override
            public void showToast(int rotateRound, float rotateStepTime) {
            }

            @Override
            public void rotateCount(int rotateRound, int serverRotateCount) {
                events.add("round " + rotateRound + "/" + serverRotateCount);
            }

            @Override
            public void stopTime(int elapsedTime, int rotateRound) {
                events.add("stop " + elapsedTime + " after " + rotateRound);
            }
        });
        return ring;
    }

    private static void runUntilStopped(IdentityImageView ring) throws InterruptedException {
        // Runs up to 500 steps of 10 ms, about five seconds of wall time. Each step idles the main
        // looper so the view's posted work runs, and the loop ends as soon as isStopped turns
        // true.
        for (int i = 0; i < 500 && !ring.isStopped(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The reading ring turns round after round (each round reported) and stops once the server's
     * count of rounds is done; a reader who stays idle for the stop time stops it earlier, and
     * the progress made is kept for the next start.
     */
    @Test
    public void roundsUntilCountOrIdle() throws Exception {
        IdentityImageView reading = ring(1, 2, 100);
        reading.startProgress(0, 100);
        runUntilStopped(reading);
        assertEquals("[round 1/2, round 2/2, stop 1 after 2]", events.toString());

        events.clear();
        // Resets the saved progress to 0 so the value read below comes only from the idle ring's
        // run.
        SharedPrefUtil.saveFloat(reading.getContext(), "sp_stop_progress", 0);
        IdentityImageView idle = ring(30, 3, 1);
        idle.startProgress(0, 100);
        runUntilStopped(idle);
        assertEquals("[stop 1 after 0]", events.toString());
        float kept = SharedPrefUtil.getFloat(idle.getContext(), "sp_stop_progress", 0);
        assertTrue("kept " + kept, kept > 0 && kept <= 12.01f);
    }
}
