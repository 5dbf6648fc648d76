package com.talnero.ift.base.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.ift.R;
import com.talnero.ift.base.widget.circularprogress.SPCircularProgressView;

/**
 * The base of the cashier's web screens: SPBaseActivity's title bar and status bar under the names
 * the web screens use, a close button, a loading spinner and an empty page over the body.
 */
public abstract class BaseActivity2 extends SPBaseActivity {

    /** The view that holds the page's web views. */
    protected ViewGroup webContainer;
    /** The key of the payment that this screen shows (PayCallbackManager, ParamsManager). */
    protected int managerKey;

    private TextView closeView;
    private SPCircularProgressView loadingView;

    protected abstract int getLayoutId();

    @Override
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    /**
     * A header layout in place of the common title bar; 0 keeps the title bar.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    public boolean isWebPage() {
        return false;
    }

    /**
     * What the stats of this screen's pages name as their source.
     */
    public String getSource() {
        return getClass().getSimpleName();
    }

    public void onPageLoadStart() {
        showLoading();
    }

    public void setStatusBarVisible(boolean visible) {
        setStatusBarEnabled(visible);
    }

    public void setLeftIcon(int iconRes) {
        setTitleBarIcon(iconRes);
    }

    public void setLeftText(String text) {
        setTitleLeftText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setTitleLeftClickListener(listener);
    }

    public void setRightIcon(int iconRes) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        addTitleRightView(icon);
    }

    public void setRightText(String text) {
        setTitleRightText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setTitleRightClickListener(listener);
    }

    public void setCloseVisible(boolean visible) {
        if (closeView == null && visible) {
            closeView = new TextView(this);
            closeView.setText("\u2715");
            closeView.setPadding(24, 0, 24, 0);
            addTitleRightView(closeView);
        }
        if (closeView != null) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    public void showLoading() {
        if (loadingView == null && bodyContainer != null) {
            loadingView = new SPCircularProgressView(this);
            bodyContainer.addView(loadingView, new FrameLayout.LayoutParams(120, 120, Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showEmptyPage() {
        hideLoading();
        if (bodyContainer != null) {
            TextView empty = new TextView(this);
            empty.setText(R.string.sp_empty_page);
            empty.setGravity(Gravity.CENTER);
            empty.setBackgroundResource(R.color.sp_color_ffffff);
            bodyContainer.addView(empty, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
