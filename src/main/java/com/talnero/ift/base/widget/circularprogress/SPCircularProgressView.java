/*
 * Draws an indeterminate spinner as a single arc. rotationAnimator turns a base angle from 0 to
 * 360 without end, while sweepAnimator and shrinkAnimator hand off to each other through guarded
 * end listeners: the sweep lengthens the arc toward maxSweepAngle and the shrink shortens it back
 * to minSweepAngle. Each handoff adds to rotationOffset so the arc's start does not jump in
 * onDraw, and fadeAnimator, when run, shortens the arc through endRatio. A change to VISIBLE calls
 * start, which resets state and reattaches listeners, while other visibility changes and detaching
 * call stop, which cancels the animators and detaches the listeners.
 */
package com.talnero.ift.base.widget.circularprogress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.talnero.ift.R;
import com.talnero.ift.core.util.log.Logger;

public class SPCircularProgressView extends View {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private float strokeWidth;
    private float sweepSpeed;
    private float rotationSpeed;

    private int minSweepAngle;
    private int maxSweepAngle;
    /**
     * Side of the square drawing area: onMeasure sets it from the padded-out content,
     * onSizeChanged from the full view size including padding.
     */
    private int size = 0;

    /**
     * True only for the first sweep after start, making that sweep grow from 0 instead of from
     * minSweepAngle; sweepEndListener clears it.
     */
    private boolean isShrinking;
    /**
     * Chooses how onDraw places the arc: true while the sweep animator runs, false while the
     * shrink animator runs.
     */
    private boolean isGrowing;

    private Paint paint;
    private RectF arcBounds;

    private int color;
    private float currentRotationAngle = 0;
    /**
     * Subtracted from the rotation in onDraw; it grows by minSweepAngle at each grow start and by
     * 360 - maxSweepAngle at each shrink start.
     */
    private float rotationOffset = 0;
    private float sweepAngle;
    /**
     * Fraction of the current sweep still drawn, 1 for the full arc; fadeListener lowers it toward
     * 0.
     */
    private float endRatio = 1;
    /**
     * Last visibility seen by onVisibilityChanged, starting as INVISIBLE so the first change to
     * VISIBLE starts the animation.
     */
    private int visibility = View.INVISIBLE;

    private Interpolator rotationInterpolator = new LinearInterpolator();

    private Interpolator sweepInterpolator = new EaseInOutInterpolator();

    private ValueAnimator rotationAnimator;
    private ValueAnimator sweepAnimator;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator fadeAnimator;

    private ValueAnimator.AnimatorUpdateListener rotationListener;
    private ValueAnimator.AnimatorUpdateListener sweepListener;
    private GuardedAnimatorListener sweepEndListener;
    private GuardedAnimatorListener shrinkEndListener;
    private ValueAnimator.AnimatorUpdateListener shrinkListener;
    private ValueAnimator.AnimatorUpdateListener fadeListener;

    private String logTag = "SPCircularProgressView";

    /**
     * Guarded listener that ensures no actions on animations that were stopped
     */
    private static class GuardedAnimatorListener implements Animator.AnimatorListener {

        private boolean started = false;
        private boolean cancelled = false;

        /**
         * started is set in onAnimationStart and cleared after onAnimationEnd, and cancelled is
         * set in onAnimationCancel. ValueAnimator reports a cancel before the end, so isActive is
         * false in onAnimationFinished for a cancelled run and no follow-up animator is chained.
         */
        public boolean isActive() {
            return started && !cancelled;
        }

        @CallSuper
        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            onAnimationFinished(animation);
            started = false;
        }

        protected void onAnimationFinished(Animator animation) {
            throw new NullPointerException();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @CallSuper
        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
            started = true;
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes fall back to resource defaults, except color, which defaults to 0. The
        // default speeds are parsed from string resources, so those must hold valid float text.
        final TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.SPCircularProgressView, defStyleAttr, 0);

        final Resources resources = getResources();

        strokeWidth = attributes.getDimension(R.styleable.SPCircularProgressView_sp_cpv_stroke_width,
                resources.getDimension(R.dimen.sp_cpv_default_stroke_width));
        sweepSpeed = attributes.getFloat(R.styleable.SPCircularProgressView_sp_cpv_sweep_speed,
                Float.parseFloat(resources.getString(R.string.sp_cpv_default_sweep_speed)));
        rotationSpeed = attributes.getFloat(R.styleable.SPCircularProgressView_sp_cpv_rotation_speed,
                Float.parseFloat(resources.getString(R.string.sp_cpv_default_rotation_speed)));
        color = attributes.getColor(R.styleable.SPCircularProgressView_sp_cpv_color, 0);
        minSweepAngle = attributes.getInteger(R.styleable.SPCircularProgressView_sp_cpv_min_sweep_angle,
                resources.getInteger(R.integer.sp_cpv_default_min_sweep_angle));
        maxSweepAngle = attributes.getInteger(R.styleable.SPCircularProgressView_sp_cpv_max_sweep_angle,
                resources.getInteger(R.integer.sp_cpv_default_max_sweep_angle));

        attributes.recycle();

        // Called last because the animators read the speeds and sweep angles just loaded.
        initAnimators();
    }

    /**
     * The update listeners and shrinkEndListener are built once and reused, while sweepEndListener
     * is built anew on each call, so its flags start fresh. resetState calls this on each start
     * after stop has detached the previous set, so each listener is registered once per run.
     */
    private void attachAnimatorListeners() {
        if (rotationListener == null) {
            rotationListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    setCurrentRotationAngle(angle);
                }
            };
        }
        rotationAnimator.addUpdateListener(rotationListener);

        if (sweepListener == null) {
            sweepListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (float) animation.getAnimatedValue();
                    float offsetAngle;

                    if (isShrinking) {
                        offsetAngle = ratio * maxSweepAngle;
                    } else {
                        // Example with minSweepAngle 20 and maxSweepAngle 300 at ratio 0.5: the
                        // first sweep after start gives 0.5 * 300 = 150, and later sweeps give 20
                        // + 0.5 * 280 = 160.
                        float diffAngle = (float)(maxSweepAngle - minSweepAngle);
                        offsetAngle = minSweepAngle + ratio * diffAngle;
                    }
                    setCurrentSweepAngle(offsetAngle);
                }
            };
        }
        sweepAnimator.addUpdateListener(sweepListener);

        sweepEndListener = new GuardedAnimatorListener() {
            @Override
            protected void onAnimationFinished(Animator animation) {
                if (!isActive()) {
                    return;
                }
                // Clearing isShrinking makes each later sweep start from minSweepAngle, where the
                // shrink ends.
                isShrinking = false;
                // onShrinkStart runs before the shrink starts, so the offset and isGrowing already
                // match its first frame.
                onShrinkStart();
                shrinkAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Setting isGrowing here covers the first sweep from start, for which onGrowStart
                // is not called.
                isGrowing = true;
            }
        };
        sweepAnimator.addListener(sweepEndListener);

        if (shrinkEndListener == null) {
            shrinkEndListener = new GuardedAnimatorListener() {
                @Override
                protected void onAnimationFinished(Animator animation) {
                    if (!isActive()) {
                        return;
                    }
                    onGrowStart();
                    sweepAnimator.start();
                }
            };
        }
        shrinkAnimator.addListener(shrinkEndListener);

        if (shrinkListener == null) {
            shrinkListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    setCurrentSweepAngle(angle);
                }
            };
        }
        shrinkAnimator.addUpdateListener(shrinkListener);

        if (fadeListener == null) {
            fadeListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Uses the animated fraction rather than the value, so endRatio falls linearly
                    // from 1 to 0 over the 200 ms fade.
                    float ratio = animation.getAnimatedFraction();
                    setEndRatio(1 - ratio);
                }
            };
        }
        fadeAnimator.addUpdateListener(fadeListener);
    }

    private void cancelAnimators() {
        // Cancelling while the listeners are still attached lets the guarded end listeners see the
        // cancel and skip chaining.
        rotationAnimator.cancel();
        sweepAnimator.cancel();
        shrinkAnimator.cancel();
        fadeAnimator.cancel();
    }

    private void resetState() {
        // Makes the first sweep start from 0, and endRatio 1 restores the full arc after a fade;
        // isGrowing and rotationOffset keep their values.
        isShrinking = true;
        endRatio = 1;
        attachAnimatorListeners();
    }

    private void removeAnimatorListeners() {
        if (rotationListener != null) {
            rotationAnimator.removeUpdateListener(rotationListener);
        }

        if (sweepEndListener != null) {
            sweepAnimator.removeUpdateListener(sweepListener);
        }

        if (fadeListener != null) {
            fadeAnimator.removeUpdateListener(fadeListener);
        }

        if (shrinkListener != null) {
            shrinkAnimator.removeUpdateListener(shrinkListener);
        }

        if (sweepEndListener != null) {
            sweepAnimator.removeListener(sweepEndListener);
        }

        if (shrinkEndListener != null) {
            shrinkAnimator.removeListener(shrinkEndListener);
        }
    }

    private void initAnimators() {
        // Durations divide a base time by the speed attributes: a rotation speed of 1 gives 2000
        // ms per turn and 2 gives 1000 ms, while a sweep speed of 1 gives 600 ms for each grow and
        // each shrink. The shrink range is fixed here from the angles read before.
        float maxRotation = 360f;
        float animationTime = 2000f;
        rotationAnimator = ValueAnimator.ofFloat(0f, maxRotation);
        rotationAnimator.setInterpolator(rotationInterpolator);
        rotationAnimator.setDuration((long) (animationTime / rotationSpeed));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        float maxNormal = 1f;
        animationTime = 600f;
        sweepAnimator = ValueAnimator.ofFloat(0f, maxNormal);
        sweepAnimator.setInterpolator(sweepInterpolator);
        sweepAnimator.setDuration((long) (animationTime / sweepSpeed));

        shrinkAnimator = ValueAnimator.ofFloat(maxSweepAngle, minSweepAngle);
        shrinkAnimator.setInterpolator(sweepInterpolator);
        shrinkAnimator.setDuration((long) (animationTime / sweepSpeed));

        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        fadeAnimator.setDuration(200);
    }

    private void onGrowStart() {
        isGrowing = true;
        // Adding minSweepAngle moves the growing start angle exactly 360 away from the shrinking
        // one, so after the modulo in onDraw the arc's start holds still when growing begins.
        final float factor = minSweepAngle;
        rotationOffset += factor;
    }

    private void onShrinkStart() {
        isGrowing = false;
        // Adding 360 - maxSweepAngle cancels the 360 - sweep term onDraw adds while shrinking, so
        // at sweep equal to maxSweepAngle the start angle is the same before and after the switch.
        final float factor =  360 - maxSweepAngle;
        rotationOffset += factor;
    }

    private void setCurrentRotationAngle(float angle) {
        currentRotationAngle = angle;
        invalidate();
    }

    private void setCurrentSweepAngle(float sweep) {
        sweepAngle = sweep;
        invalidate();
    }

    private void setEndRatio(float ratio) {
        endRatio = ratio;
        invalidate();
    }

    /**
     * Start animation from the beginning
     */
    public void start() {
        // The fade is cancelled and all animators are stopped before the reset, so the old cycle's
        // listeners are detached before new ones attach; only rotation and sweep start here, and
        // the shrink follows from sweepEndListener.
        fadeAnimator.cancel();
        stop();

        resetState();
        rotationAnimator.start();
        sweepAnimator.start();
    }

    protected void init(AttributeSet attrs, int defStyleAttr) {
        readAttributes(attrs, defStyleAttr);

        // Created after readAttributes because updatePaint reads color and strokeWidth.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updatePaint();

        // Stays empty until onSizeChanged calls updateBounds.
        arcBounds = new RectF();
    }

    /**
     * Stop animation and detach the animator listeners
     */
    public void stop() {
        cancelAnimators();
        removeAnimatorListeners();
    }

    public int getColor() {
        return color;
    }

    public int getStrokeWidth() {
        return (int) strokeWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info(logTag, "onDetachedFromWindow");
        // Resetting visibility to INVISIBLE means a later change to VISIBLE after reattaching
        // restarts the animation.
        stop();
        visibility = View.INVISIBLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While shrinking, adding 360 - sweep puts the arc's end at rotation - offset + 360, so
        // the head keeps pace with the rotation and the tail catches up. Example: rotation 90,
        // offset 0 and sweep 300 give a start of 150 and an end at 450, which is 90 modulo 360.
        float startAngle = currentRotationAngle - rotationOffset;
        float sweepAngle = this.sweepAngle;

        if (!isGrowing) {
            float diff = 360 - sweepAngle;
            startAngle = startAngle + diff;
        }

        startAngle %= 360;

        if (endRatio < 1) {
            // Example: sweep 200 with endRatio 0.5 gives endAngle 100 and diff 100, so the start
            // moves forward by 200 (mod 360) and only 100 degrees are drawn.
            float endAngle = endRatio * sweepAngle;
            float diff = sweepAngle - endAngle;
            startAngle = ((startAngle + diff) % 360 + diff) % 360;
            sweepAngle = endAngle;
        }

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured 100 by 60 view with 10 px padding on each side leaves 80 by 40, so
        // size is 40 and the view measures 60 by 60.
        int xPadding = getPaddingLeft() + getPaddingRight();
        int yPadding = getPaddingTop() + getPaddingBottom();

        int width = getMeasuredWidth() - xPadding;
        int height = getMeasuredHeight() - yPadding;

        size = width < height ? width : height;

        setMeasuredDimension(size + xPadding, size + yPadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = (w < h ? w : h);
        updateBounds();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The qualified name separates the field from the parameter of the same name. The
        // parameter is the new visibility of changedView, which may be an ancestor, and only a
        // real change starts or stops the animation.
        if (SPCircularProgressView.this.visibility != visibility) {
            SPCircularProgressView.this.visibility = visibility;
            // start or stop animations based on visibility change
            if (visibility == View.VISIBLE) {
                start();
            } else {
                stop();
            }
        }
    }

    /**
     * Set progress color.
     *
     * @param color to set
     */
    public void setColor(int color) {
        this.color = color;
        updatePaint();
        invalidate();
    }

    /**
     * Set width of progress bar.
     *
     * @param strokeWidth in pixels to set
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        updatePaint();
        updateBounds();
        invalidate();
    }

    @Override
    public void setVisibility(int value) {
        getVisibility();

        super.setVisibility(value);
    }

    private void updateBounds() {
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        // Example: size 60, padding 10 and stroke width 4 give bounds from 14,14 to 46,46.
        arcBounds.set(left + strokeWidth, top + strokeWidth, size - left - strokeWidth, size - top - strokeWidth);
    }

    private void updatePaint() {
        paint.setColor(color);
        // Stroke style with a butt cap, so drawArc draws only the arc outline, with ends that stop
        // at its angles.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    public SPCircularProgressView(Context context) {
        super(context);
        // Each constructor goes through init, which builds the animators before a visibility
        // change can call start.
        init(null, 0);
    }

    public SPCircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SPCircularProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }
}
