package com.box.lib_step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.EarnPage;
import com.box.lib_step.view.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepClaimTest {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * On the step page that the Earn page opens (gotoStep), today's steps from the step sensor turn into
     * coins once: nothing is offered before walking, and a device date other than the server's is refused;
     * the claim pays the coins on the server; on the page again only the steps walked since are offered.
     */
    @Test
    public void todaysStepsTurnIntoCoinsOnce() throws Exception {
        StepCounter counter = new StepCounter();
        WebView earn = EarnPage.open();
        String uid = SharedPrefUtil.getString(app, "uid", "");

        Activity step = EarnPage.command(earn, "gotoStep");
        assertTrue(String.valueOf(step), step instanceof StepActivity);
        Host.run(1500);
        View claim = step.findViewById(R.id.ll_click);
        assertEquals(View.GONE, claim.getVisibility());
        // data.json stepRanks: all 11 walkers have more steps than the user's 0 on the server
        assertEquals("12", text(step, R.id.tv_steps_rank));

        counter.reads(20000, 23000);
        assertEquals("3000", text(step, R.id.tv_steps));
        assertEquals(View.VISIBLE, claim.getVisibility());
        // data.json stepRule: 100 steps a coin, up to 5000 steps a day
        assertEquals("30", text(step, R.id.tv_coins));

        SharedPrefUtil.saveLong(app, "server_time_ts", System.currentTimeMillis() - 2 * DAY_MS);
        claim.performClick();
        Host.run(1000);
        assertEquals(app.getString(R.string.time_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestBackend.server.coins(uid));

        SharedPrefUtil.saveLong(app, "server_time_ts", System.currentTimeMillis());
        claim.performClick();
        Host.run(1500);
        assertEquals(30, TestBackend.server.coins(uid));
        assertEquals("+30 coins", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_coins)).getText().toString());
        assertEquals(View.GONE, claim.getVisibility());

        Activity again = EarnPage.command(earn, "gotoStep");
        Host.run(1500);
        assertEquals("3000", text(again, R.id.tv_steps));
        assertEquals(View.GONE, again.findViewById(R.id.ll_click).getVisibility());
        counter.reads(24000);
        assertEquals("10", text(again, R.id.tv_coins));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_click).getVisibility());
    }
}
