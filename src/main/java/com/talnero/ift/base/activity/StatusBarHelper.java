/*
 * Drives a screen's status bar: either a layout view given by id, or the window's own bar when
 * there is none. Each setter checks which one it drives. Disabling hides the view, or sets the
 * window bar's colour to 0.
 */
package com.talnero.ift.base.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The status bar of a screen: the window's own, or a view of the layout that stands for it.
 */
public class StatusBarHelper {

    private final Activity activity;
    private final View view;

    public StatusBarHelper(Activity activity) {
        this(activity, 0);
    }

    public StatusBarHelper(Activity activity, int viewId) {
        this.activity = activity;
        // The view is looked up once, so the content view must already be set; an id of 0 or less
        // selects the window bar.
        this.view = viewId > 0 ? activity.findViewById(viewId) : null;
    }

    public void apply(Activity activity, int colorRes) {
        setEnabled(true);
        setColor(activity.getResources().getColor(colorRes, activity.getTheme()));
    }

    public void setEnabled(boolean enabled) {
        if (view != null) {
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else if (!enabled) {
            activity.getWindow().setStatusBarColor(0);
        }
    }

    public void setColor(int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        } else {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public void setDrawable(Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
