/*
 * The setServer setters supply the limit, counts and seconds, and startClock then posts a single
 * repeating tick. Each tick adds the interval to the ring and idle times, reports a full ring
 * through the callback, finishes at the limit, stops after the idle time, and otherwise posts
 * itself again. onDraw turns the elapsed time into the arc's sweep. Touches drag the view by
 * translation and report down and up, while setTouch tells the next tick that the user was active.
 */
package com.box.lib_common.widget.gold;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The reading timer: a coin with the award in it that the user can drag, and a ring that fills
 * once per rotate time of reading. Each full ring is reported as a rotation; the clock stops after
 * the stop time without a touch, and for good once the rotations reach their limit.
 */
public class FloatMoveView extends FrameLayout {

    private final TextView goldView;
    private final TextView toastView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private IFloatMoveCallBack callBack;
    /** Rotations done (on the server and here), their limit, and the seconds of one and of idling. */
    private int readCount;
    private int rotateLimit;
    private int stopSeconds;
    private int rotateSeconds;
    private boolean repeatRead;
    /**
     * Consumed and cleared by the next tick, where it resets the idle time.
     */
    private boolean touched;
    /**
     * Starts true, so isClockStopped reports stopped before any startClock.
     */
    private boolean stopped = true;
    /**
     * Once set, startClock returns at once, so the clock cannot restart.
     */
    private boolean finished;
    private int interval;
    /**
     * Progress into the current ring, from 0 up to rotateSeconds * 1000.
     */
    private long elapsedMs;
    private long idleMs;
    /**
     * Counts rings of this view only, while readCount starts from the server's count.
     */
    private int rotations;
    private float lastX;
    private float lastY;

    /**
     * One shared instance, so removeCallbacks cancels exactly the tick that was posted.
     */
    private final Runnable tick = this::onTick;

    public FloatMoveView(Context context) {
        this(context, null);
    }

    public FloatMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this call the ring would never be drawn.
        setWillNotDraw(false);
        goldView = new TextView(context);
        goldView.setGravity(Gravity.CENTER);
        goldView.setTextColor(Color.BLACK);
        addView(goldView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        toastView = new TextView(context);
        toastView.setVisibility(GONE);
        addView(toastView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(0xFFFFB300);
    }

    public void setServerReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setServerRotateCount(int rotateLimit) {
        this.rotateLimit = rotateLimit;
    }

    public void setServerStopTime(int seconds) {
        this.stopSeconds = seconds;
    }

    public void setServerRotateTime(int seconds) {
        this.rotateSeconds = seconds;
    }

    public void setGold(String gold) {
        goldView.setText("+" + gold);
    }

    public void setTvToast(String text) {
        toastView.setText(text);
        toastView.setVisibility(VISIBLE);
    }

    public void setFloatMoveCallBack(IFloatMoveCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTouch(boolean touched) {
        this.touched = touched;
    }

    /** The article was read before: only the rotations of this reading count against the limit. */
    public void markRepeatRead() {
        repeatRead = true;
    }

    /** Starts (or goes on with) the clock after the delay, ticking every interval milliseconds. */
    public void startClock(int delayMs, int intervalMs) {
        // With no positive rotate time no ring can fill, so the clock does not start.
        if (finished || rotateSeconds <= 0) {
            return;
        }
        // Clamped to 1 so every tick advances the elapsed time.
        interval = Math.max(intervalMs, 1);
        stopped = false;
        idleMs = 0;
        // Dropping any pending tick first keeps a single loop, so calling startClock twice does
        // not double the speed.
        removeCallbacks(tick);
        postDelayed(tick, delayMs);
    }

    public void stopClock() {
        stopped = true;
        removeCallbacks(tick);
    }

    public boolean isClockStopped() {
        return stopped;
    }

    public void resetIdleTime() {
        idleMs = 0;
    }

    /** The task is done for today: a full ring and no clock. */
    public void showFinished() {
        finished = true;
        stopClock();
        // A full ring's worth of time makes onDraw sweep the whole 360 degrees.
        elapsedMs = rotateSeconds * 1000L;
        invalidate();
    }

    private void onTick() {
        if (stopped) {
            return;
        }
        elapsedMs += interval;
        // With a 1000 ms interval and a stop time of 30 s, idle time reaches 30000 after 30 ticks
        // without a touch.
        idleMs = touched ? 0 : idleMs + interval;
        touched = false;
        // The long product avoids int overflow; with a 30 s rotate time and 1000 ms ticks, the
        // 30th tick completes a ring and resets it.
        if (elapsedMs >= rotateSeconds * 1000L) {
            elapsedMs = 0;
            rotations++;
            readCount++;
            if (callBack != null) {
                callBack.rotateCount(rotations);
            }
            // A limit of zero or less means no limit. With readCount 4 and a limit of 5, the first
            // ring finishes; after markRepeatRead, five rings of this reading are needed.
            if (rotateLimit > 0 && (repeatRead ? rotations : readCount) >= rotateLimit) {
                showFinished();
                return;
            }
        }
        invalidate();
        // A stop time of zero or less disables the idle stop. An idle stop keeps elapsedMs and
        // leaves finished false, so startClock resumes the ring where it stopped.
        if (stopSeconds > 0 && idleMs >= stopSeconds * 1000L) {
            stopClock();
            return;
        }
        postDelayed(tick, interval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke is not clipped at the edges.
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // With a 30 s rotate time and 15000 ms elapsed, the sweep is 180 degrees, drawn clockwise
        // from the top (-90).
        float sweep = rotateSeconds <= 0 ? 0 : 360f * elapsedMs / (rotateSeconds * 1000f);
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (callBack != null) {
                    callBack.onTouchDown();
                }
                // Consuming the down event is what makes this view receive the following move and
                // up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves, so its local
                // coordinates would shift under the finger.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callBack != null) {
                    callBack.onTouchFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so it does not run after the view leaves the window.
        stopClock();
        super.onDetachedFromWindow();
    }

    public interface IFloatMoveCallBack {
        void onTouchDown();

        void onTouchFinish();

        void rotateCount(int rotateCount);
    }
}
