package com.box.lib_common.base;

import android.view.MotionEvent;

/**
 * A screen that the user leaves with a swipe from its left edge to the right, as with the back
 * key, while swipe-back is enabled (the default).
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    /** A swipe starts within this share of the width from the left edge, and ends past the third. */
    private static final float EDGE = 0.1f;

    private boolean swipeBackEnable = true;
    private boolean swiping;
    private float downX;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiping = swipeBackEnable && width > 0 && downX < width * EDGE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swiping) {
            swiping = false;
            if (swipeBackEnable && ev.getX() - downX > width / 3f) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
