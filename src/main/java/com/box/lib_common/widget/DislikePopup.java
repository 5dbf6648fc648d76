package com.box.lib_common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.box.lib_common.R;
import com.box.lib_common.utils.ScreenUtils;

/**
 * The "not interested" popup of a feed row, shown under the row's dislike icon. A tap on it closes
 * the popup and calls the dislike listener; a tap outside only closes it.
 */
public class DislikePopup {

    private final PopupWindow mPopupWindow;
    private View.OnClickListener mOnDislikeClickListener;

    public DislikePopup(Activity activity) {
        TextView content = new TextView(activity);
        int padding = ScreenUtils.dp2px(activity, 12);
        content.setPadding(padding, padding, padding, padding);
        content.setText(R.string.dislike_not_interested);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.WHITE);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (mOnDislikeClickListener != null) {
                mOnDislikeClickListener.onClick(v);
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDislikeClickListener(View.OnClickListener listener) {
        mOnDislikeClickListener = listener;
    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
