/*
 * Opens the yuno survey list through the Earn page's command with a coin rate of 30. The test lays
 * out the list so its rows exist and checks that each survey's dollar reward is shown as whole
 * coins. It then taps the second row and checks that the web screen opens with that survey's URL.
 */
package com.box.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_award.view.YunoSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YunoSurveyTest {

    /**
     * The Earn page's yuno command opens the survey list with its coin rate: each survey shows its
     * dollar reward in coins, rounded to a whole coin; a tap opens the survey.
     */
    @Test
    public void surveysShowTheirCoinsAndOpen() throws Exception {
        // The rate query parameter is the number of coins per dollar used to convert each reward.
        Activity list = EarnPage.command(EarnPage.open(), "yuno?rate=30");
        assertTrue(String.valueOf(list), list instanceof YunoSurveyActivity);
        Host.run(1500);
        RecyclerView surveys = list.findViewById(R.id.rv_survey);
        surveys.measure(0, 0);
        // A RecyclerView creates no child views until it is measured and laid out, so the child
        // checks below depend on this step.
        surveys.layout(0, 0, 1080, 2000);
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        // data.json surveys: 0.5 and 1.25 dollars
        assertEquals(2, surveys.getChildCount());
        assertEquals("Shopping habits", ((TextView) surveys.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // 0.5 dollars at 30 coins per dollar is exactly 15 coins.
        assertEquals("15", ((TextView) surveys.getChildAt(0).findViewById(R.id.tv_get_coins)).getText().toString());
        // 1.25 times 30 is 37.5, shown as 38, so a half coin rounds up.
        assertEquals("38", ((TextView) surveys.getChildAt(1).findViewById(R.id.tv_get_coins)).getText().toString());

        // Tapping the second row opens that survey's own URL.
        surveys.getChildAt(1).performClick();
        Activity survey = Host.next();
        assertTrue(String.valueOf(survey), survey instanceof AwardWebActivity);
        assertEquals("https://h5.m.appbackend.example/survey/s2", survey.getIntent().getStringExtra("mAwardUrl"));
    }
}
