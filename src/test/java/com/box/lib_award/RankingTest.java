/*
 * Drives the walk-for-money flow end to end. The walking screen is opened once with fake step
 * readings, so that closing it uploads today's steps. It is then reopened to read the user's
 * place, and a click on the last row of its top list opens the ranking screen. The ranking
 * screen's values and share action are checked, ending with a WhatsApp send intent that carries a
 * non-empty image file. The readings must be set before the first screen is destroyed.
 */
package com.box.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_award.view.MoneyByWalkingActivity;
import com.box.lib_award.view.RankinglistActivity;
import com.box.lib_step.StepCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * The steps of today reach the server when the walking screen closes; opened again, it shows the
     * user's place, and "more" opens the ranking with the place and the percent, whose share button sends
     * the step card to WhatsApp.
     */
    @Test
    public void rankingShowsPlaceAndSharesTheStepCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StepCounter counter = new StepCounter();
        EarnPage.open();

        ARouter.getInstance().build("/award/MoneyByWalkingActivity").navigation();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The first screen is built from the routed intent instead of through Host.next(), so the
        // test holds its controller and drives pause, stop and destroy itself.
        ActivityController<MoneyByWalkingActivity> first = Robolectric.buildActivity(MoneyByWalkingActivity.class, open).setup();
        Host.run(1500);
        counter.reads(30000, 36000);
        // Closing the screen is what sends the steps, so the readings set just above must already
        // be in place.
        first.pause().stop().destroy();
        // Gives the upload time to finish before the screen is reopened.
        Host.run(1000);

        ARouter.getInstance().build("/award/MoneyByWalkingActivity").navigation();
        Activity walking = Host.next();
        Host.run(1500);
        // data.json stepRanks: 6 of the 11 walkers have more than 6000 steps, 5 fewer
        assertEquals("7", ((TextView) walking.findViewById(R.id.tv_steps_rank)).getText().toString());
        RecyclerView top = walking.findViewById(R.id.rec_rank);
        top.measure(0, 0);
        // A 20000-pixel height makes the list bind every row, so the last child is the final item,
        // the one that opens the full ranking.
        top.layout(0, 0, 1080, 20000);
        top.getChildAt(top.getChildCount() - 1).performClick();

        Activity ranking = Host.next();
        assertTrue(String.valueOf(ranking), ranking instanceof RankinglistActivity);
        Host.run(1500);
        assertEquals("6000", ((TextView) ranking.findViewById(R.id.tv_step_num)).getText().toString());
        assertEquals("7", ((TextView) ranking.findViewById(R.id.tv_step_rank)).getText().toString());
        // Five of the eleven walkers have fewer steps, about 45.5 percent, shown as 45%.
        assertEquals("45%", ranking.getIntent().getStringExtra("rankPercent"));
        assertEquals(12, ((RecyclerView) ranking.findViewById(R.id.rec_rank)).getAdapter().getItemCount());

        ranking.findViewById(R.id.tv_step_share).performClick();
        // Gives the step card time to be rendered and written before the share intent is read.
        Host.run(2000);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> card = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The first stream URI must point to a file that was actually written.
        assertTrue(new File(card.get(0).getPath()).length() > 0);
    }
}
