/*
 * Base activity that builds a screen from a shared base layout. When isOrientationAdaptive is
 * true, onCreate requests portrait unless DeviceUtils reports a pad. It then reads a manager id
 * from the "keyManager" intent extra, inflates the base layout, and adds an optional title bar and
 * the subclass's content layout into the view with id root. Each content change reapplies the
 * status bar through a lazily built StatusBarHelper, and the manager id is copied onto intents
 * launched for a result. Lifecycle steps are logged, page resume and pause go to CounterReporter,
 * permission results go to PermissionDispatcher, and title bar setters do nothing until onCreate
 * has built the title bar.
 */
package com.talnero.ift.base.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnero.ift.R;
import com.talnero.ift.core.util.log.Logger;
import com.talnero.ift.util.LocaleContextWrapper;
import com.talnero.ift.platform.permission.PermissionDispatcher;
import com.talnero.ift.sdk.base.util.DeviceUtils;
import com.talnero.ift.service.stats.CounterReporter;
import com.talnero.ift.ui.frame.ActivityContract;
import com.talnero.ift.ui.frame.ActivityHelper;
import com.talnero.ift.ui.frame.TitleBar;

import java.util.Arrays;

/**
 * Subclasses supply getContentLayoutId and may override hasTitleBar, isLightTheme,
 * isOrientationAdaptive, getStatusBarViewId, getBaseLayoutId and the status color getters to
 * change how onCreate and applyStatusBar behave.
 */
public abstract class SPBaseActivity extends FragmentActivity implements ActivityContract {
    private StatusBarHelper statusBar;
    private TitleBar titleBar;

    protected ViewGroup bodyContainer;
    /**
     * Stays 0 unless the launching intent carries "keyManager"; a nonzero value is copied onto
     * outgoing intents by startActivityForResult(Intent, int, Bundle).
     */
    protected int managerId;
    /**
     * Set true in onSaveInstanceState and back to false in onRestoreInstanceState, so callers can
     * tell whether the activity's state has been saved.
     */
    public boolean instanceStateSaved = false;

    private boolean immersiveEnabled = true;
    private boolean fullscreenEnabled = false;
    /**
     * Gates the onActivityLaunched call in the two-argument startActivityForResult.
     */
    private boolean reloadOnResult = false;
    private boolean statusBarEnabled = true;

    private ActivityHelper lifecycleHelper;

    /**
     * Returns a color resource id, not a color value: API 21 and above use getDarkStatusColor,
     * older releases use getDefaultStatusColor.
     */
    private int resolveStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getDarkStatusColor();
        }

        return getDefaultStatusColor();
    }

    /**
     * Below API 23 a different resource id is returned; getDarkStatusColor uses this only for
     * light themes.
     */
    private int getDefaultBackgroundColor() {
        int granray = R.color.sp_color_ffffff;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            granray = R.color.sp_color_dcdcdc;
        }

        return granray;
    }

    /**
     * Runs from onContentChanged, so after each setContentView, when the layout exists and
     * getStatusBar can find the view named by getStatusBarViewId. A light theme also lays content
     * out behind the status bar and asks for dark status bar icons, replacing any other system UI
     * flags on the decor view.
     */
    protected void applyStatusBar() {
        if (isStatusBarEnabled()) {
            getStatusBar().apply(this, getStatusBarColor());
        } else {
            getStatusBar().setEnabled(false);
        }

        if (isLightTheme()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Adds a custom view to the right side of the title bar.
     *
     * Has no effect before {@link #onCreate(Bundle)} has created the title bar.
     *
     * @param titleBarRightView custom right view of titlebar
     */
    public void addTitleRightView(View titleBarRightView) {
        if (null != this.titleBar) {
            this.titleBar.addRightView(titleBarRightView);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here, before the activity is created, means resources the activity loads later
        // are resolved through LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrap(base));
    }

    /**
     * Reads the statusBar field directly rather than through getStatusBar, so it relies on
     * applyStatusBar having already created the helper.
     */
    protected void setStatusBarEnabled(boolean enabled) {
        statusBarEnabled = enabled;
        if (enabled) {
            statusBar.apply(this, getStatusBarColor());
        } else {
            statusBar.setEnabled(false);
        }
    }

    public void setTitleRightClickListener(View.OnClickListener onTitleRightClickListener) {
        if (null != this.titleBar) {
            this.titleBar.setRightClickListener(onTitleRightClickListener);
        }
    }

    public void setTitleRightText(String rightText) {
        if (null != this.titleBar) {
            this.titleBar.setRightText(rightText);
        }
    }

    /**
     * Any Exception thrown while dispatching a touch is discarded and the method returns true, as
     * if the event had been handled.
     */
    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Sets the title bar background color.
     */
    public void setTitleBarBackground(int color) {
        if (null != this.titleBar) {
            this.titleBar.setBackgroundColorRes(color);
        }
    }

    @Override
    public void finish() {
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".finish()");
        super.finish();

        onFinishCleanup();
    }

    public void setTitleText(String title) {
        if (null != this.titleBar) {
            this.titleBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If the default back handling throws IllegalStateException, the activity is finished
            // directly instead.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        applyStatusBar();
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pads are left with an unspecified orientation; other device types are held in portrait.
        if (isOrientationAdaptive()) {
            if (DeviceUtils.getDeviceType(this) == DeviceUtils.DeviceType.DEVICE_PAD) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        lifecycleHelper = new ActivityHelper(this);
        lifecycleHelper.onCreate();

        // The null check covers an activity without an intent; a missing extra leaves managerId at
        // 0.
        if (null != getIntent() && getIntent().hasExtra("keyManager")) {
            this.managerId = getIntent().getIntExtra("keyManager", 0);
        }

        // setContentView triggers onContentChanged, and with it applyStatusBar, before the title
        // bar and body are added.
        setContentView(getBaseLayoutId());

        // The base layout must provide a ViewGroup with id root and a view with id common_titlebar
        // for the title bar.
        if (hasTitleBar()) {
            titleBar = new TitleBar((ViewGroup) findViewById(R.id.root), this,
                    R.layout.sp_common_title_bar,
                    findViewById(R.id.common_titlebar));
        }

        // A content layout id of 0 skips the body and leaves bodyContainer null, which
        // setTitleBarOverlay tolerates.
        if (getContentLayoutId() != 0) {
            // Inflated without a parent, so the layout params of the layout's root are dropped;
            // they are set when the body is added below.
            bodyContainer = (ViewGroup) LayoutInflater.from(this).inflate(getContentLayoutId(), null);
            if (hasTitleBar()) {
                // With a title bar the body is inserted at index 1 and pushed down by the title
                // height; without one it goes in at index 0 with the root's default params.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.TOP;
                lp.topMargin = (int) getResources().getDimension(R.dimen.sp_common_title_height);
                ((ViewGroup) findViewById(R.id.root)).addView(bodyContainer, 1, lp);
            } else {
                ((ViewGroup) findViewById(R.id.root)).addView(bodyContainer, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".onDestroy()");
        // lifecycleHelper is null if onCreate never reached the point where it is created.
        if (null != lifecycleHelper) {
            lifecycleHelper.onDestroy();
        }

        super.onDestroy();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".onPause()");

        // Paired with onPageResume in onResume, so CounterReporter receives each resume and pause
        // of this page.
        CounterReporter.getInstance().onPagePause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.info("SPBaseActivity", "onRequestPermissionsResult: " + Arrays.toString(permissions));
        // The base handling runs first, then PermissionDispatcher receives the names and results;
        // requestCode is not passed on.
        PermissionDispatcher.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        instanceStateSaved = false;
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".onResume()");
        CounterReporter.getInstance().onPageResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceStateSaved = true;
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".onStart()");
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".onStop()");
    }

    /**
     * Default status bar color used before Lollipop.
     */
    protected int getDefaultStatusColor() {
        return (isLightTheme() ? R.color.sp_color_ffffff : R.color.sp_primary_blue);
    }

    private void onActivityLaunched() {
    }

    @CallSuper
    @Override
    public void startActivity(Intent intent) {
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".startActivity()");

        // ActivityNotFoundException still reaches the caller; any other Throwable from the launch
        // is swallowed, and onActivityLaunched runs both after a success and after a swallowed
        // failure.
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            throw ex;
        } catch (Throwable t) {
            // Failures other than a missing activity are ignored.
        }

        onActivityLaunched();
    }

    @CallSuper
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Logger.info("SPBaseActivity", getClass().getSimpleName() + ".startActivityForResult()");
        super.startActivityForResult(intent, requestCode);

        // Unlike startActivity and startActivityFromFragment, this path calls the hook only when
        // reloadOnResult is set.
        if (reloadOnResult) {
            onActivityLaunched();
        }
    }

    @CallSuper
    @Override
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
        onActivityLaunched();
    }

    /**
     * The returned layout must hold the root ViewGroup and the common_titlebar view that onCreate
     * looks up.
     */
    protected int getBaseLayoutId() {
        return R.layout.sp_base_activity_layout;
    }

    /**
     * Return 0 to skip adding a body.
     */
    protected abstract int getContentLayoutId();

    /**
     * Light themes fall back to getDefaultBackgroundColor; other themes use
     * R.color.sp_primary_dark_blue.
     */
    protected int getDarkStatusColor() {
        return (isLightTheme() ? getDefaultBackgroundColor() : R.color.sp_primary_dark_blue);
    }

    protected int getStatusBarColor() {
        return resolveStatusBarColor();
    }

    protected int getStatusBarViewId() {
        // Subclasses may return the id of a status bar view in their layout
        return 0;
    }

    /**
     * Built on the first call and reused afterwards, so the view lookup happens only once. A
     * positive id from getStatusBarViewId that is not found in the current layout is reset to 0.
     * Example: a subclass returns an id absent from its layout, viewId becomes 0, and
     * StatusBarHelper(this) is created without a view id.
     */
    public StatusBarHelper getStatusBar() {
        if (null == statusBar) {
            int viewId = getStatusBarViewId();
            if (viewId > 0 && null == findViewById(getStatusBarViewId())) {
                viewId = 0;
            }

            if (viewId > 0) {
                statusBar = new StatusBarHelper(this, viewId);
            } else {
                statusBar = new StatusBarHelper(this);
            }
        }

        return statusBar;
    }

    protected boolean isLightTheme() {
        return false;
    }

    protected boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }

    public boolean hasTitleBar() {
        return true;
    }

    public boolean isOrientationAdaptive() {
        return true;
    }

    /**
     * When {@code true} the body is laid out below the title bar, otherwise it starts at the top.
     *
     * @param isOverlayTitleBar
     */
    public void setTitleBarOverlay(boolean isOverlayTitleBar) {
        // true restores the title-height top margin that onCreate sets, and false sets it to 0.
        // The cast relies on bodyContainer carrying FrameLayout params, as onCreate gives it when
        // there is a title bar; without a title bar nothing changes.
        if (isOverlayTitleBar) {
            if (titleBar != null) {
                if (bodyContainer != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
                    lp.topMargin = (int) getResources().getDimension(R.dimen.sp_common_title_height);
                    bodyContainer.setLayoutParams(lp);
                }
                titleBar.setOverlay(true);
            }
        } else {
            if (titleBar != null) {
                if (bodyContainer != null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
                    lp.topMargin = 0;
                    bodyContainer.setLayoutParams(lp);
                }
                titleBar.setOverlay(false);
            }
        }
    }

    public void setTitleBarVisible(boolean visibility) {
        if (null != this.titleBar) {
            this.titleBar.setVisible(visibility);
        }
    }

    public void setTitleBarIcon(int titleResId) {
        if (null != this.titleBar) {
            this.titleBar.setIcon(titleResId);
        }
    }

    public void setTitleLeftText(@Nullable String titleLeftText) {
        if (null != this.titleBar) {
            this.titleBar.setLeftText(titleLeftText);
        }
    }

    public void setTitleLeftClickListener(View.OnClickListener onTitleLeftClickListener) {
        if (null != this.titleBar) {
            this.titleBar.setLeftClickListener(onTitleLeftClickListener);
        }
    }

    public void setStatusBarColor(final int color) {
        // Posted to the UI thread so it may be called from any thread. The enabled and helper
        // checks happen when the runnable runs, and the color is dropped if getStatusBar has not
        // yet created the helper.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isStatusBarEnabled()) {
                    return;
                }

                if (null != statusBar) {
                    statusBar.setColor(color);
                }
            }
        });
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The manager id has to be on the intent before it is launched
        if (intent != null && !intent.hasExtra("keyManager") && this.managerId != 0) {
            Logger.info("SPBaseActivity", "override the managerId " + this.managerId);
            intent.putExtra("keyManager", this.managerId);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public void setTitleClickListener(View.OnClickListener onTitleClickListener) {
        if (null != this.titleBar) {
            this.titleBar.setTitleClickListener(onTitleClickListener);
        }
    }

    public void setStatusBarDrawable(@NonNull final Drawable drawable) {
        // Same threading and checks as setStatusBarColor, applied to a drawable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isStatusBarEnabled()) {
                    return;
                }

                if (null != statusBar) {
                    statusBar.setDrawable(drawable);
                }
            }
        });
    }

    private void onFinishCleanup() {
    }
}
