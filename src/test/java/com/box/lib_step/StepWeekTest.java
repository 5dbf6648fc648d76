package com.box.lib_step;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPreKeys;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_award.EarnPage;
import com.box.lib_award.view.MoneyByWalkingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepWeekTest {

    private static final int[] WEEKDAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};

    /** Each bar of the week: its steps and its weekday. */
    private static List<String> bars(Activity screen) {
        ViewGroup graphic = screen.findViewById(R.id.container_graphic);
        List<String> bars = new ArrayList<>();
        for (int i = 0; i < graphic.getChildCount(); i++) {
            ViewGroup bar = (ViewGroup) graphic.getChildAt(i);
            bars.add(((TextView) bar.getChildAt(0)).getText() + " " + ((TextView) bar.getChildAt(2)).getText());
        }
        return bars;
    }

    /**
     * The days that the pedometer saved and today's steps from the step sensor show one bar a day, the
     * last six days and today, each under its weekday: on the walking screen and on the step week page
     * that the Earn page opens (gotoStep).
     */
    @Test
    public void weekStepsShowPerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StepCounter counter = new StepCounter();
        // the pedometer's saved days, yesterday last
        SharedPrefStrListUtil.putStrListValue(app, SharedPreKeys.SP_SEVEN_STEPS,
                Arrays.asList("700", "1200", "2500", "4000", "3300", "6100", "5400"));
        WebView earn = EarnPage.open();

        ARouter.getInstance().build("/award/MoneyByWalkingActivity").navigation();
        Activity walking = Host.next();
        Host.run(1500);
        counter.reads(50000, 52000);
        List<String> expected = new ArrayList<>();
        String[] steps = {"1200", "2500", "4000", "3300", "6100", "5400", "2000"};
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -6);
        for (String daySteps : steps) {
            expected.add(daySteps + " " + app.getString(WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]));
            day.add(Calendar.DATE, 1);
        }
        assertEquals(MoneyByWalkingActivity.class, walking.getClass());
        assertEquals(expected, bars(walking));

        Activity stepWeek = EarnPage.command(earn, "gotoStep");
        Host.run(1500);
        assertEquals(expected, bars(stepWeek));
    }
}
