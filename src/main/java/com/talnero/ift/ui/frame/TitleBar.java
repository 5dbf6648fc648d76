package com.talnero.ift.ui.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.ift.R;

/**
 * The SDK's title bar: a back icon, a left text, the title, and a right text or views, inflated from
 * the given layout into the title view of the screen.
 */
public class TitleBar {

    private final View titleView;
    private final View bar;
    private final ImageView icon;
    private final TextView left;
    private final TextView title;
    private final TextView right;
    private final ViewGroup rightViews;

    public TitleBar(ViewGroup root, Context context, int layoutRes, View titleView) {
        this.titleView = titleView;
        ViewGroup parent = titleView instanceof ViewGroup ? (ViewGroup) titleView : root;
        bar = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        parent.addView(bar);
        icon = bar.findViewById(R.id.return_view);
        left = bar.findViewById(R.id.left_textview);
        title = bar.findViewById(R.id.sp_title_text);
        right = bar.findViewById(R.id.right_textview);
        rightViews = bar.findViewById(R.id.sp_title_right);
    }

    public void addRightView(View view) {
        rightViews.addView(view);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        right.setText(text);
    }

    public void setBackgroundColorRes(int colorRes) {
        bar.setBackgroundResource(colorRes);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Overlaid, the bar has no background of its own and the page shows under it.
     */
    public void setOverlay(boolean overlay) {
        bar.setBackgroundResource(overlay ? android.R.color.transparent : R.color.sp_primary_blue);
    }

    public void setVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIcon(int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setLeftText(String text) {
        left.setText(text);
    }

    /**
     * The back icon and the left text both take this listener.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        icon.setOnClickListener(listener);
        left.setOnClickListener(listener);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
    }
}
