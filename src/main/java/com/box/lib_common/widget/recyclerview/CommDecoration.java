/*
 * getItemOffsets reserves mHeight pixels after each item, and onDraw paints a rectangle of the
 * same size into that space in the grey_e3 color. The orientation passed in picks the bottom or
 * the right side. Offsets are read at layout, so setmHeight only affects layouts that come after
 * it.
 */
package com.box.lib_common.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_common.R;

/**
 * A divider of mHeight pixels after each row of a list (below it, or right of it in a horizontal list).
 */
public class CommDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * Defaults to a one pixel line.
     */
    private int mHeight = 1;

    public CommDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.grey_e3));
    }

    public void setmHeight(int height) {
        mHeight = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any value other than LinearLayout.VERTICAL is treated as horizontal.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are painted, and the last item gets a divider too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.VERTICAL) {
                // A child whose bottom is 200 with mHeight 1 fills 200 to 201 across the child's
                // width.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + mHeight, child.getBottom(), paint);
            }
        }
    }
}
