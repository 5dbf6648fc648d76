package com.box.lib_common.guide.model;

import android.view.View;

/**
 * One guide page: the view it points at and the view shown under it.
 */
public class GuideBuilder {

    private View target;
    private boolean touchAnywhereToDismiss;
    private int offsetY;
    private View customView;

    public static GuideBuilder create() {
        return new GuideBuilder();
    }

    /**
     * The custom view is placed offsetY pixels below the target's bottom edge. With
     * touchAnywhereToDismiss a tap anywhere on the overlay removes it, else only a tap on the
     * custom view.
     */
    public GuideBuilder setTarget(View target, boolean touchAnywhereToDismiss, int offsetY) {
        this.target = target;
        this.touchAnywhereToDismiss = touchAnywhereToDismiss;
        this.offsetY = offsetY;
        return this;
    }

    public GuideBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public View getTarget() {
        return target;
    }

    public boolean isTouchAnywhereToDismiss() {
        return touchAnywhereToDismiss;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public View getCustomView() {
        return customView;
    }
}
