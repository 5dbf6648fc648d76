package com.box.lib_common.widget.WheelView.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.box.lib_common.widget.WheelView.task.FlingTask;
import com.box.lib_common.widget.WheelView.task.ScrollHandler;
import com.box.lib_common.widget.WheelView.task.SmoothScrollTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of itemsCount rows, itemHeight px each, that starts on row initPosition; totalScrollY is
 * how far it has turned from there. A fling runs FlingTask, which slows the wheel down (bouncing
 * at the ends unless it loops) and then asks for smoothScroll, whose SmoothScrollTask brings the
 * nearest row to rest; the listener then hears that row. The tasks run on a timer thread and leave
 * the view work to ScrollHandler on the UI thread.
 */
public class WheelView extends View {

    public enum ScrollState {
        FLING
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Ticks of the fling and of the final snap, as the tasks' steps are sized for. */
    private static final long FLING_PERIOD_MS = 5;
    private static final long SMOOTH_PERIOD_MS = 10;

    private final ScrollHandler handler = new ScrollHandler(this);
    private ScheduledExecutorService executor = newExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;

    private volatile float totalScrollY;
    private float itemHeight;
    private int initPosition;
    private int itemsCount;
    private boolean loop;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
    }

    private static ScheduledExecutorService newExecutor() {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "WheelView");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = newExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelScroll();
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** The ScrollHandler that the tasks send their messages to. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Starts a fling at velocityY (px/s); a positive one turns the wheel back toward row 0. */
    public final void scrollBy(float velocityY) {
        cancelScroll();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, FLING_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /** Turns the wheel by the shorter way onto the nearest row. */
    public void smoothScroll(ScrollState state) {
        cancelScroll();
        if (executor.isShutdown()) {
            return;
        }
        int offset = 0;
        if (itemHeight > 0) {
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        }
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, SMOOTH_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public void cancelScroll() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    public void onScrollFinished() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    /** The row nearest to the centre; a looping wheel wraps, another one stops at its ends. */
    public int getCurrentItem() {
        if (itemsCount == 0 || itemHeight <= 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return (index % itemsCount + itemsCount) % itemsCount;
        }
        return Math.max(0, Math.min(itemsCount - 1, index));
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
