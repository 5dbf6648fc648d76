package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.box.lib_common.widget.WheelView.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static WheelView wheel(int count, int initPosition, boolean loop) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setItemsCount(count);
        wheel.setItemHeight(40);
        wheel.setInitPosition(initPosition);
        wheel.setLoop(loop);
        return wheel;
    }

    /** Flings the wheel and lets its timer tasks and their handler run until a row is selected. */
    private static int fling(WheelView wheel, float velocityY) throws InterruptedException {
        List<Integer> selected = new ArrayList<>();
        wheel.setOnItemSelectedListener(selected::add);
        wheel.scrollBy(velocityY);
        for (int i = 0; i < 300 && selected.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, selected.size());
        return selected.get(0);
    }

    /**
     * A fast fling is slowed from at most 2000 px/s down to a stop and the wheel then comes to rest
     * on the nearest row (24 rows on at 40 px a row); a wheel that does not loop stops at its first row.
     */
    @Test
    public void flingSlowsDownAndRestsOnARow() throws Exception {
        WheelView looping = wheel(30, 0, true);
        assertEquals(24, fling(looping, -5000));
        assertEquals(960, looping.getTotalScrollY(), 1);

        WheelView bounded = wheel(10, 5, false);
        assertEquals(0, fling(bounded, 100000));
        assertEquals(-200, bounded.getTotalScrollY(), 1);
    }
}
