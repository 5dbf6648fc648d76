package com.box.lib_common.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.lib_apidata.Constants;
import com.box.lib_common.utils.ScreenUtils;

/**
 * The day's coins-from-steps bar: filled in the share of today's maximum coins already collected.
 * It is drawn over its track image; the coin label moves along with the end of the filled part.
 */
public class TextureProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;
    private float mRadius;

    public TextureProgressBar(Context context) {
        this(context, null);
    }

    public TextureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FFB300"));
    }

    public void setRadiusDp(int radiusDp) {
        mRadius = ScreenUtils.dp2px(getContext(), radiusDp);
        invalidate();
    }

    /**
     * coins of the day's maximum (Constants.TOTAL_AWARD_STEP / Constants.CONVERT_RATE) are
     * collected. The track is shown under the bar; coinView is moved to the end of the fill;
     * maxView stays at the end of the track.
     */
    public void updatePercent(int coins, ImageView track, TextView coinView, TextView maxView) {
        int maxCoins = Constants.CONVERT_RATE == 0 ? 0 : Constants.TOTAL_AWARD_STEP / Constants.CONVERT_RATE;
        mPercent = maxCoins <= 0 ? 0 : Math.max(0f, Math.min(1f, (float) coins / maxCoins));
        if (track != null) {
            track.setVisibility(VISIBLE);
        }
        if (coinView != null) {
            coinView.setTranslationX(getWidth() * mPercent);
        }
        invalidate();
    }

    public float getPercent() {
        return mPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth() * mPercent, getHeight());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
