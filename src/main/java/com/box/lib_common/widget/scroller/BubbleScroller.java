/*
 * Splits the view height into equal slots, one per adapter section. onDraw centers each title in
 * its slot, and onTouchEvent maps the finger's y back to a slot index, reports it and highlights
 * it. Without an adapter the count is zero, so nothing is drawn and touches are not consumed.
 */
package com.box.lib_common.widget.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar beside a list: the titles of the adapter's sections, equally spaced, the
 * current one highlighted. A drag reports the section under the finger, a tap the section tapped.
 */
public class BubbleScroller extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private int currentSection;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp turned into pixels with scaledDensity, so the text follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        currentSection = 0;
        invalidate();
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    public void setCurrentSection(int section) {
        currentSection = section;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getSectionCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Slot height; a 260 px bar with 26 sections gives 10 px slots.
        float step = (float) getHeight() / count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentSection ? Color.RED : Color.DKGRAY);
            // The baseline sits at the slot center plus a third of the text size, which roughly
            // centers the glyphs.
            canvas.drawText(adapter.getSectionTitle(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0 || getHeight() == 0) {
            // Returning false lets the touch pass on when there is nothing to pick.
            return false;
        }
        // With y 95, height 260 and 26 sections, this gives section 9; clamping covers drags past
        // either end.
        int section = Math.max(0, Math.min(count - 1, (int) (event.getY() * count / getHeight())));
        // Down only highlights a section, and an up that ends a drag is reported as a click as
        // well.
        if (listener != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            listener.onScrollPositionChanged(event.getY(), section);
        } else if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.onSectionClicked(section);
        }
        setCurrentSection(section);
        return true;
    }
}
