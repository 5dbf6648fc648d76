/*
 * Shows an image inside a square LinearLayout and draws a circular border and a progress arc
 * around it, driven by a java.util.Timer. startProgress restores saved progress from
 * SharedPrefUtil and schedules a task whose ticks are posted to the UI thread; each tick advances
 * the arc. After serverRotateTime * 10 ticks a round completes: the arc resets, the listener is
 * told, and an animation chain swaps the icon for the ring view and back. Ticks also count toward
 * an idle or touch timeout; reaching it, or the round limit, calls finishRotation, which stops the
 * timer and saves the counters for a later startProgress.
 */
package com.box.lib_common.widget.gold;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import java.util.Timer;
import java.util.TimerTask;

public class IdentityImageView extends LinearLayout {
    private Paint borderPaint;
    /**
     * Fallback border color from iv_border_color, used only while borderColorResId is 0.
     */
    private int borderColor = 0;
    private int borderWidth = 0;
    /**
     * Color resource id stored by setBorderColor; when non-zero it takes precedence over
     * borderColor in updatePaints.
     */
    private int borderColorResId = 0;
    //progress
    private Context context;
    private Paint progressPaint;
    /**
     * Arc stroke width; no attribute sets it, so it stays 0 until setprogressWidth is called.
     */
    private int progressWidth = 0;
    private int progressColor;
    private int progressColorResId = 0;
    /**
     * Arc sweep in degrees, passed straight to drawArc, so 360 closes the circle.
     */
    private float progress;
    private boolean isProgress;


    //timer
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Sweep accumulated across ticks and saved under sp_stop_progress, so the arc can resume after
     * the view is recreated.
     */
    private float stopProgress = 0;
    private boolean stopped = false;
    private boolean touching = false;
    /**
     * Number of finishRotation calls; pre-incremented, so the first stopTime report is 1.
     */
    private int elapsedTime = 0;
    /**
     * Ticks in the current round; the round ends when this reaches serverRotateTime * 10.
     */
    private int rotateStepTime = 0;
    /**
     * Ticks since the last setTouch or round end, compared with serverStopTime * 10 while
     * touching.
     */
    private int touchTime = 0;
    /**
     * Ticks since the last round end or finishRotation, compared with serverStopTime * 10 while
     * not touching.
     */
    private int idleTime = 0;
    /**
     * Start angle of the arc in degrees, from iv_angle or setAngle.
     */
    private float angle = 0;
    /**
     * Side of the square in pixels, set in onMeasure and used by layout and drawing.
     */
    private float size;
    //rotate
    private int rotateRound = 0;
    /**
     * Rounds allowed before a tick stops the timer.
     */
    private int serverRotateCount = 3;
    private int serverStopTime = 10;
    /**
     * Degrees added per tick; 1.2 equals 360 / (30 * 10) for the default serverRotateTime.
     */
    private float progressStep = 1.2f;
    private int serverRotateTime = 30;
    /**
     * When this equals serverRotateCount, the next tick stops the timer without advancing the arc.
     */
    private int serverReadCount = 1;
    private InProgressCallBack callBack;


    private ImageView imageView;
    private View ringView;
    private TextView tvGlod;

    /**
     * The icon sits at child index 0 and the ring at index 1. The icon is scaled to 65% of the
     * square, and the ring starts fully transparent until the animation chain shows it.
     */
    private void initViews() {
        imageView = new ImageView(context);
        ringView = View.inflate(getContext(), R.layout.view_glod, null);
        addView(imageView, 0);
        addView(ringView, 1);
        imageView.setScaleY(.65f);
        imageView.setScaleX(.65f);
        ringView.setAlpha(0);
    }


    public boolean isStopped() {
        return stopped;
    }

    /**
     * Both stored values treat 0 as nothing saved, so a stored 0 leaves the current field value in
     * place.
     */
    public void startProgress(long delay, long millis) {
        float storedStopProgress = SharedPrefUtil.getFloat(getContext(), "sp_stop_progress", 0);
        if (storedStopProgress != 0) {
            stopProgress = storedStopProgress;
        }
        int storedRotateStepTime = SharedPrefUtil.getInt(getContext(), "localRotateStepTime", 0);
        if (storedRotateStepTime != 0) {
            rotateStepTime = storedRotateStepTime;
        }
        if (serverRotateTime != 0) {
            // The integer part gives the ticks per round: serverRotateTime 30 gives 30 * 1000 /
            // 100 = 300 ticks, so 360 / 300 = 1.2 degrees per tick. At a 100 ms period a round
            // then lasts serverRotateTime seconds. With 0, the previous step is kept.
            progressStep = 360f / (serverRotateTime * 1000 / 100);
        }
        setIsprogress(true);
        setProgressColor(progressColor);
        stopped = false;
        // A cancelled Timer cannot be scheduled again, so stopTimer nulls both objects and a new
        // pair is built here.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // run executes on the timer thread, and post moves the view work to the UI
                    // thread. The save on the next line runs on the timer thread with whatever
                    // stopProgress holds at that moment.
                    post(() -> updateRotation());
                    SharedPrefUtil.saveFloat(getContext(), "sp_stop_progress", stopProgress);
                }

                private void updateRotation() {
                    // A tick posted just before stopTimer can still arrive; this check drops it.
                    if (stopped) {
                        return;
                    }
                    rotateStepTime++;
                    idleTime++;
                    touchTime++;
                    // The limit is checked before the arc advances. With the defaults, rotateRound
                    // reaching 3 stops the timer at the next tick.
                    if (rotateRound == serverRotateCount || serverReadCount == serverRotateCount) {
                        finishRotation();
                        return;
                    }
                    stopProgress += progressStep;
                    setProgress(stopProgress);
                    // A full round has elapsed. The counters and arc are cleared, and the round
                    // count is sent to the listener. If serverRotateTime is 0, every tick
                    // completes a round.
                    if (rotateStepTime >= serverRotateTime * 10) {
                        rotateStepTime = 0;
                        touchTime = 0;
                        idleTime = 0;
                        rotateRound++;
                        setProgress(0);
                        // The stored value 1 is non-zero, so startProgress restores it instead of
                        // ignoring it.
                        stopProgress = 1;
                        SharedPrefUtil.saveFloat(getContext(), "sp_stop_progress", stopProgress);
                        SharedPrefUtil.saveInt(getContext(), "localRotateStepTime", rotateStepTime);
                        if (callBack != null) {
                            callBack.rotateCount(rotateRound, serverRotateCount);
                        }
                        getGoldIcons();
                    }
                    // Only one timeout applies per tick. With serverStopTime 10, either 100 ticks
                    // since setTouch while touching, or 100 ticks since the last reset while idle,
                    // ends the run.
                    if (touching) {
                        if (touchTime >= serverStopTime * 10) {
                            finishRotation();
                            touching = false;
                        }
                    } else {
                        if (idleTime >= serverStopTime * 10) {
                            finishRotation();
                        }
                    }
                    if (callBack != null) {
                        // The second argument wraps at serverStopTime * 10; with serverStopTime
                        // 10, step 250 is reported as 50.
                        callBack.showToast(rotateRound, rotateStepTime % (serverStopTime * 10));
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, delay, millis);
        }
    }

    /**
     * Reports the stop to the listener before tearing down the timer, then zeroes both timeout
     * counters so a later start waits a full timeout again.
     */
    private void finishRotation() {
        if (callBack != null) {
            callBack.stopTime(++elapsedTime, rotateRound);
        }
        stopTimer();
        idleTime = 0;
        touchTime = 0;
    }

    /**
     * Ticks already posted to the UI thread are ignored through the stopped flag. rotateStepTime
     * is written only when non-zero, so a zero count leaves the earlier stored value in place.
     */
    public void stopTimer() {
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        touching = false;
        if (rotateStepTime != 0) {
            SharedPrefUtil.saveInt(getContext(), "localRotateStepTime", rotateStepTime);
        }
    }


    public ImageView getImageView() {
        return imageView != null ? imageView : null;

    }

    public TextView getTvGlod() {
        return tvGlod != null ? tvGlod : null;
    }

    /**
     * The stroke straddles the radius, so subtracting the width keeps it inside the square. With
     * size 100 and borderWidth 10, the radius is 45 and the stroke spans 40 to 50 from the centre.
     */
    private void drawBorder(Canvas canvas) {
        float radius = (size - borderWidth) / 2;
        canvas.drawCircle(size / 2, size / 2, radius, borderPaint);
    }

    /**
     * The bounds are inset by half the stroke, using integer division, so the arc's stroke stays
     * within the square. drawArc measures angle from the 3 o'clock position and sweeps clockwise
     * by progress degrees.
     */
    private void drawProgress(Canvas canvas) {
        RectF rectF = new RectF(
                progressWidth / 2,
                progressWidth / 2,
                size - progressWidth / 2,
                size - progressWidth / 2
        );
        canvas.drawArc(rectF, angle, progress, false, progressPaint);
    }

    /**
     * Reads the start angle, the arc switch, both colors and the border width. The arc width has
     * no attribute here.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IdentityImageView);
        angle = typedArray.getFloat(R.styleable.IdentityImageView_iv_angle, 0);
        isProgress = typedArray.getBoolean(R.styleable.IdentityImageView_iv_isprogress, false);
        progressColor = typedArray.getColor(R.styleable.IdentityImageView_iv_progress_collor, 0);
        borderColor = typedArray.getColor(R.styleable.IdentityImageView_iv_border_color, 0);
        borderWidth = typedArray.getInteger(R.styleable.IdentityImageView_iv_border_width, 0);
        typedArray.recycle();
    }

    /**
     * Runs on every onDraw. Each paint is created once, and its color and width are refreshed each
     * time, with a non-zero resource id winning over the plain color.
     */
    private void updatePaints() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
        }

        if (borderColorResId != 0) {
            borderPaint.setColor(getResources().getColor(borderColorResId));
        } else {
            borderPaint.setColor(borderColor);
        }

        borderPaint.setStrokeWidth(borderWidth);
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setAntiAlias(true);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        if (progressColorResId != 0) {
            progressPaint.setColor(getResources().getColor(progressColorResId));
        } else {
            progressPaint.setColor(progressColor);
        }
        progressPaint.setStrokeWidth(progressWidth);
    }

    /**
     * Each step of the icon and ring chain builds a new set and stores it in its field.
     */
    AnimatorSet iconHideAnimator;
    AnimatorSet iconShowAnimator;
    AnimatorSet ringHideAnimator;
    AnimatorSet ringShowAnimator;

    /**
     * Starts the chain icon hide (500 ms) then ring show (2000 ms) then ring hide (2000 ms) then
     * icon show (500 ms), about 5 seconds in all, each step starting from the previous one's end
     * callback. The icon slides down by its own height while fading out.
     */
    private void getGoldIcons() {
        iconHideAnimator = new AnimatorSet();
        iconHideAnimator.play(ObjectAnimator.ofFloat(imageView, "translationY", 0, imageView.getHeight()))
                .with(ObjectAnimator.ofFloat(imageView, "alpha", 1, 0));
        iconHideAnimator.setDuration(500);
        iconHideAnimator.start();
        // The listener is added right after start; the end callback still fires because the
        // animation finishes later on the UI thread.
        iconHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRingShow();
            }
        });
    }

    private void startRingShow() {
        ringShowAnimator = new AnimatorSet();
        ringShowAnimator.play(ObjectAnimator.ofFloat(ringView, "scaleY", 0f, 1f))
                .with(ObjectAnimator.ofFloat(ringView, "scaleX", 0f, 1f))
                .with(ObjectAnimator.ofFloat(ringView, "alpha", 0f, 1f));
        ringShowAnimator.setDuration(2000);
        ringShowAnimator.start();
        ringShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRingHide();
            }
        });
    }

    private void startRingHide() {
        ringHideAnimator = new AnimatorSet();
        ringHideAnimator.play(ObjectAnimator.ofFloat(ringView, "scaleY", 1f, 0f))
                .with(ObjectAnimator.ofFloat(ringView, "scaleX", 1f, 0f))
                .with(ObjectAnimator.ofFloat(ringView, "alpha", 1f, 0f));
        ringHideAnimator.setDuration(2000);
        ringHideAnimator.start();
        ringHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startIconShow();
            }
        });
    }

    private void startIconShow() {
        iconShowAnimator = new AnimatorSet();
        iconShowAnimator.play(ObjectAnimator.ofFloat(imageView, "translationY", imageView.getHeight(), 0))
                .with(ObjectAnimator.ofFloat(imageView, "alpha", 0, 1));
        iconShowAnimator.setDuration(500);
        iconShowAnimator.start();
        iconShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Child 0 is the icon added first in initViews.
                getChildAt(0).setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Nothing is drawn while borderWidth is 0, and the arc is drawn only when there is also a
     * border.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        updatePaints();
        if (borderWidth > 0) {
            drawBorder(canvas);
        }
        if (isProgress && borderWidth > 0) {
            drawProgress(canvas);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvGlod = findViewById(R.id.tv_glod);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ringView.layout(
                borderWidth,
                borderWidth,
                (int) (size - borderWidth),
                (int) (size - borderWidth)
        );
        imageView.layout(borderWidth,
                borderWidth,
                (int) (size - borderWidth),
                (int) (size - borderWidth)
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            size = width < height ? width : height;
        }
        setMeasuredDimension(((int) size), ((int) size));
    }

    /**
     * Set the angle of progress arc
     *
     * @param angle angle
     */
    public void setAngle(int angle) {
        if (angle == this.angle) return;
        this.angle = (float) angle;
        requestLayout();
        invalidate();
    }

    /**
     * The argument is kept as a color resource id and resolved through getResources in
     * updatePaints.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) return;
        this.borderColorResId = borderColor;
        requestLayout();
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) return;
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    public void setInProgressCallBack(InProgressCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIsprogress(boolean isprogress) {
        if (isprogress == isProgress) return;
        this.isProgress = isprogress;
        requestLayout();
        invalidate();
    }

    /**
     * There is no equality check, so every timer tick requests a layout and a redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        requestLayout();
        invalidate();
    }

    /**
     * Like setBorderColor, the argument is kept as a resource id and resolved in updatePaints.
     */
    public void setProgressColor(int colorId) {
        if (colorId == this.progressColor) return;
        this.progressColorResId = colorId;
        requestLayout();
        invalidate();
    }


    /**
     * Read at every tick.
     */
    public void setServerReadCount(int serverReadCount) {
        this.serverReadCount = serverReadCount;
    }

    public void setServerRotateCount(int serverRotateCount) {
        this.serverRotateCount = serverRotateCount;
    }

    /**
     * The round length is read at every tick, but progressStep is recomputed only in
     * startProgress.
     */
    public void setServerRotateTime(int serverRotateTime) {
        this.serverRotateTime = serverRotateTime;
    }

    /**
     * Timeouts are this many tick groups of ten: 10 means 100 ticks.
     */
    public void setServerStopTime(int serverStopTime) {
        this.serverStopTime = serverStopTime;
    }

    /**
     * Restarts the touch timeout count from this call.
     */
    public void setTouch(boolean touch) {
        this.touchTime = 0;
        this.touching = touch;
    }

    public void setprogressWidth(int width) {
        if (width == this.progressWidth) return;
        this.progressWidth = width;
        requestLayout();
        invalidate();
    }

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default. initViews runs
     * before the attributes are read, and updatePaints then builds the paints from those
     * attributes.
     */
    public IdentityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        initViews();
        readAttributes(attrs);
        updatePaints();
    }

    /**
     * Receives tick, round-end and stop reports from the timer, always on the UI thread through
     * post.
     */
    public interface InProgressCallBack {
        void showToast(int rotateRound, float rotateStepTime);

        void rotateCount(int rotateRound, int serverRotateCount);

        void stopTime(int elapsedTime, int rotateRound);
    }
}
