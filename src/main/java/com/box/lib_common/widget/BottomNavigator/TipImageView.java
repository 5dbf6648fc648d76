/*
 * An ImageView that can draw a small red dot at its top-right corner. setTipVisibility stores the
 * flag and invalidates, so the next onDraw paints the dot over the image or leaves it out.
 */
package com.box.lib_common.widget.BottomNavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.box.lib_common.utils.ScreenUtils;

public class TipImageView extends ImageView {
    /**
     * Dot radius in pixels, converted from 3 dp in init.
     */
    private int tipRadius = 0;
    private boolean tipVisible;
    private Paint paint;
    public TipImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        tipRadius = ScreenUtils.dp2px(context, 3.0F);
        paint = new Paint();
    }

    public TipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean getTipVisibility(){
        return tipVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if(tipVisible){
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The center sits one radius in from the right edge and one radius down, so the dot
            // touches the top and right edges; width 60 px with radius 9 px puts it at (51, 9).
            canvas.drawCircle(width - tipRadius, tipRadius, tipRadius, paint);
        }
    }

    public void setTipVisibility(boolean visible) {
        tipVisible = visible;
        invalidate();
    }
}
