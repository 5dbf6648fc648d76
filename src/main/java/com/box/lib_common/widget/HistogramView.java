/*
 * Stacks a steps label, a fixed-width coloured bar and a day label vertically, aligned to the
 * bottom so that bars of different heights share one baseline. Callers set the day once and then
 * push steps together with a bar height in dp.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_common.utils.ScreenUtils;

/**
 * One bar of the steps chart: the day's steps on top, the bar, and the day's name below.
 */
public class HistogramView extends LinearLayout {

    private static final int BAR_COLOR = Color.parseColor("#FFB300");

    private final TextView mStepsView;
    private final View mBarView;
    private final TextView mDayView;

    public HistogramView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mStepsView = new TextView(context);
        mStepsView.setTextSize(9);
        mStepsView.setGravity(Gravity.CENTER);
        mBarView = new View(context);
        mBarView.setBackgroundColor(BAR_COLOR);
        mDayView = new TextView(context);
        mDayView.setTextSize(11);
        mDayView.setGravity(Gravity.CENTER);
        addView(mStepsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The bar starts 12dp wide and zero high; only setSteps gives it a height.
        addView(mBarView, new LayoutParams(ScreenUtils.dp2px(context, 12), 0));
        addView(mDayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDayText(String day) {
        mDayView.setText(day);
    }

    /**
     * The steps above a bar of the given height in dp.
     */
    public void setSteps(Long steps, int height) {
        // A null steps value shows "0" instead of "null".
        mStepsView.setText(steps == null ? "0" : String.valueOf(steps));
        // These are the LinearLayout params passed to addView, so the cast holds; setting them
        // again triggers a new layout.
        LayoutParams params = (LayoutParams) mBarView.getLayoutParams();
        params.height = ScreenUtils.dp2px(getContext(), height);
        mBarView.setLayoutParams(params);
    }
}
