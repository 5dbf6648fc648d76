/*
 * Shows a short piece of text in a transparent, non-touchable popup above an anchor view. The text
 * rises while fading out, and the popup dismisses itself when the animation ends. Callers set the
 * text, color and size through setText or showText, which also resize the popup, and then call
 * showAt. The popup is as wide as the text and as tall as the text plus heightPadding, which gives
 * the text room to rise.
 */
package com.box.lib_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatingTextPopup extends PopupWindow implements IGoodView {
    private Context context;
    private TextView textView;
    private String text;
    private int textSize;
    private int textColor;
    private int startOffset;
    private int endOffset;
    private float startAlpha;
    private float endAlpha;
    private int duration;
    private int heightPadding;
    private boolean needsReset;
    private AnimationSet animationSet;

    /**
     * Defaults are 16 dp black text, a 60 px rise, alpha going from full to zero over 800 ms, and
     * 60 px of extra height.
     */
    public FloatingTextPopup(Context context) {
        super(context);
        this.text = "";
        this.textColor = Color.BLACK;
        this.textSize = 16;
        this.startOffset = 0;
        this.endOffset = 60;
        this.startAlpha = 1.0F;
        this.endAlpha = 0.0F;
        this.duration = 800;
        this.heightPadding = 60;
        this.needsReset = false;
        this.context = null;
        this.textView = null;
        this.context = context;
        this.initView();
    }

    private AnimationSet createAnimation() {
        (this.animationSet = new AnimationSet(true)).addAnimation(new TranslateAnimation(0.0F, 0.0F, this.startOffset, -this.endOffset));
        this.animationSet.addAnimation(new AlphaAnimation(this.startAlpha, this.endAlpha));
        this.animationSet.setDuration(this.duration);
        this.animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (FloatingTextPopup.this.isShowing()) {
                    (new Handler()).post(new Runnable() {
                        public void run() {
                            FloatingTextPopup.this.dismiss();
                        }
                    });
                }

            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        return this.animationSet;
    }

    /**
     * Measures height with the width capped at textWidth, so text wider than that wraps and the
     * returned height covers every line.
     */
    private static int measureTextHeight(TextView textView, int textWidth) {
        textView.measure(View.MeasureSpec.makeMeasureSpec(textWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    private void initView() {
        RelativeLayout contentView = new RelativeLayout(this.context);
        // The rules center the text horizontally and pin it to the parent's bottom, so it rises
        // into the extra heightPadding space.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.textView = new TextView(this.context);
        this.textView.setIncludeFontPadding(false);
        // textSize is in dp.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
        this.textView.setTextColor(this.textColor);
        this.textView.setText(this.text);
        this.textView.setLayoutParams(params);
        contentView.addView(this.textView);
        this.setContentView(contentView);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.textView.measure(w, h);
        this.setWidth(this.textView.getMeasuredWidth());
        this.setHeight(this.heightPadding + this.textView.getMeasuredHeight());
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(false);
        this.setTouchable(false);
        this.setOutsideTouchable(false);
        this.animationSet = this.createAnimation();
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
        this.textView.setTextColor(textColor);
    }

    private void setTextSize(int textSize) {
        this.textSize = textSize;
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setText(String text) {
        // Both null and an empty string are rejected.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("text cannot be null.");
        } else {
            this.text = text;
            this.textView.setText(text);
            this.textView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is the paint's measured width of the text, truncated to an int. The height
            // is then measured with that width as its limit.
            int textWidth = (int)this.textView.getPaint().measureText(text);
            this.setWidth(textWidth);
            this.setHeight(this.heightPadding + measureTextHeight(this.textView, textWidth));
        }
    }

    public void showText(String text, int textColor, int textSize) {
        this.setTextColor(textColor);
        this.setTextSize(textSize);
        this.setText(text);
    }

    public void showAt(View v) {
        if (!this.isShowing()) {
            // showAsDropDown places the popup below the anchor, so shifting it up by the anchor's
            // height plus the popup's height puts the popup's bottom at the anchor's top. The x
            // offset centers it, e.g. a 200 px anchor and a 50 px popup give x = 75.
            int y = -v.getHeight() - this.getHeight();
            this.showAsDropDown(v, v.getWidth() / 2 - this.getWidth() / 2, y);
            // The same AnimationSet object is restarted on each show and is rebuilt here only when
            // it is missing or flagged. Offset, alpha and duration values changed later therefore
            // do not reach an existing set.
            if (this.animationSet == null || this.needsReset) {
                this.animationSet = this.createAnimation();
                this.needsReset = false;
            }

            this.textView.startAnimation(this.animationSet);
        }

    }
}
