/*
 * Styles a span of text with a color resource and no underline, and hands clicks to an optional
 * listener. The two-argument constructor leaves that listener null, so clicks then do nothing.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableColorSpan extends ClickableSpan {
    private Context appContext;
    private int colorRes;
    View.OnClickListener clickListener;
    public ClickableColorSpan(Context context,View.OnClickListener clickListener, int colorRes) {
        this.clickListener = clickListener;
        appContext = context.getApplicationContext();
        this.colorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is resolved from the resource id on every redraw, through the application
        // context kept at construction.
        int color = appContext.getResources().getColor(colorRes);
        ds.setColor(color);
        ds.setUnderlineText(false); }

    public ClickableColorSpan(Context context, int colorRes) {
        appContext = context.getApplicationContext();
        this.colorRes = colorRes;
    }
}
