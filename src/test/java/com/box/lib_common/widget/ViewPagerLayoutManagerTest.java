/*
 * Puts a vertical ViewPagerLayoutManager on a RecyclerView of three full-height pages and logs its
 * listener calls as strings. The list is measured and laid out by hand, then swiped with synthetic
 * touch events the manager sees through onTouchListener. After each swipe the main looper runs
 * until the scroll settles. The expected log fixes the order of each page change: sway, then
 * release of the old page, then select of the new one.
 */
package com.box.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_common.widget.viewpager.OnViewPagerListener;
import com.box.lib_common.widget.viewpager.ViewPagerLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerTest {

    /**
     * Pages are exactly one list height, so one page fills the screen and a settled scroll rests
     * on a page edge.
     */
    private static final int HEIGHT = 800;

    /** Drags the list up by most of a page and lets it go, as a finger does. */
    private static void swipeUp(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        // Starts 100 px above the bottom and moves up 55 px ten times, 550 px of an 800 px page,
        // with events 16 ms apart.
        float y = HEIGHT - 100;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, y, 0));
        for (int i = 1; i <= 10; i++) {
            y -= 55;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * 16, MotionEvent.ACTION_UP, 200, y, 0));
        // Steps the looper 16 ms at a time, up to 100 steps, until the scroll state is idle; the
        // last idle runs anything the stop posted.
        for (int i = 0; i < 100 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A full-screen pager of three pages: the first page is selected once shown; a swipe sways the
     * page, releases it and selects the next one, and the last page is reported as the bottom.
     */
    @Test
    public void swipesSelectPagesInTurn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, HEIGHT));
        List<String> events = new ArrayList<>();
        ViewPagerLayoutManager pager = new ViewPagerLayoutManager(activity, RecyclerView.VERTICAL);
        pager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                events.add("release " + position);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                events.add("select " + position + (isBottom ? " bottom" : ""));
            }

            @Override
            public void onPageSway(int position) {
                events.add("sway " + position);
            }
        });
        list.setLayoutManager(pager);
        pager.onTouchListener(list);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new FrameLayout(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Explicit measure and layout create the pages, and the first idle then reports page 0 as
        // selected.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, HEIGHT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[select 0]", events.toString());

        swipeUp(list);
        swipeUp(list);
        // Two swipes move from page 0 to 1 and then from 1 to 2; page 2 is the last of the three
        // items, so its select carries the bottom flag.
        assertEquals("[select 0, sway 0, release 0, select 1, sway 1, release 1, select 2 bottom]", events.toString());
    }
}
