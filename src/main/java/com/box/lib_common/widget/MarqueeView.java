/*
 * Builds one single-line, end-ellipsized TextView per line and lets ViewFlipper cycle them every
 * 3000 ms with fade-in and fade-out animations. startWithList can be called again at any time to
 * replace what is shown.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line ticker: shows the given lines one after the other, each for a few seconds.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL_MS = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Replaces the lines shown; one line stays still, more are cycled.
     */
    public void startWithList(List<String> lines) {
        // Stopping first keeps the old flip timer from advancing over the new children while they
        // are being replaced.
        stopFlipping();
        removeAllViews();
        for (String line : lines) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With zero or one line nothing flips; an empty list leaves the view blank.
        if (lines.size() > 1) {
            startFlipping();
        }
    }
}
