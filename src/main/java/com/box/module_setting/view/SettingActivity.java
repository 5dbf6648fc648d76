/*
 * Shows the settings screen: it restores four toggles (push, full-screen push, quick read,
 * calendar) from SharedPrefUtil, then attaches listeners that save each change, resize its row and
 * send analytics. Cache size is computed on an IO thread and posted back to the UI. The version
 * check goes through SettingViewModel, whose LiveData result subscribeToModel turns into a toast
 * or an update dialog. Picking a language starts a chooser with request code 100; onActivityResult
 * then recreates the screen and sets static Constants flags, which onBackPressed turns into
 * RESULT_OK for the caller. Five quick taps on the root layout reveal the delete-account entry.
 */
package com.box.module_setting.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.enums.LangEnum;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CalendarReminderUtils;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.SmsUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.CacheUtils;
import com.box.lib_common.widget.CustomAlertDialog;
import com.box.lib_keeplive.quickread.QuickReadReceiver;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.module_setting.R;
import com.box.module_setting.R2;
import com.box.module_setting.viewmodel.SettingViewModel;

import java.util.Map;

/**
 * 设置页面
 */
@Route(path = "/setting/activity/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R2.id.iv_back)
    ImageView mBack;
    @BindView(R2.id.tv_title)
    TextView mTitle;
    /**
     * Row whose height changes between 56dp and 88dp, so the push hint below the toggle has room
     * only while push is off.
     */
    @BindView(R2.id.setting_push)
    RelativeLayout settingPush;
    @BindView(R2.id.setting_quick_read)
    RelativeLayout settingQuickRead;
    @BindView(R2.id.setting_clear_cache)
    RelativeLayout clearCache;
    @BindView(R2.id.setting_check_version)
    RelativeLayout checkVersion;
    @BindView(R2.id.tv_lang)
    TextView tvLang;
    @BindView(R2.id.setting_lang)
    RelativeLayout settingLang;
    /**
     * Calendar row, hidden in initView on Xiaomi devices while the "SP_IS_MIUI_CALENDAR_SWITCH"
     * preference is true (its default).
     */
    @BindView(R2.id.setting_calendar)
    RelativeLayout setting_calendar;
    @BindView(R2.id.toggle_calendar)
    ToggleButton tbCalendar;
    @BindView(R2.id.toggle_push)
    ToggleButton tbPush;
    @BindView(R2.id.toggle_quick_read)
    ToggleButton tbQuickRead;
    @BindView(R2.id.push_hint)
    TextView tvPushHint;
    @BindView(R2.id.quick_read_hint)
    TextView tvQuickReadHint;
    @BindView(R2.id.tv_cache)
    TextView tvCache;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    /**
     * Shown only when a user is logged in, and hidden again after a successful logout or account
     * deletion.
     */
    @BindView(R2.id.tv_logout)
    TextView tvLogout;
    /**
     * Red dot for a pending update, driven by the "show_update_dot" preference and cleared when
     * the version row is tapped.
     */
    @BindView(R2.id.view_update_dot)
    View mUpdateDot;
    @BindView(R2.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R2.id.toggle_screen_push)
    ToggleButton tbScreenPush;
    @BindView(R2.id.setting_screen_push)
    RelativeLayout settingScreenPush;
    @BindView(R2.id.tv_screen_push_hint)
    TextView tvScreenPushHint;

    @BindView(R2.id.v_ad_container)
    LinearLayout layoutAdContainer;

    @BindView(R2.id.setting_cloud_swtch)
    RelativeLayout setting_cloud_swtch;
    /**
     * Delete-account entry, revealed only by clickShowDelete after five quick taps on mrlSetting.
     */
    @BindView(R2.id.tv_delete_account)
    TextView delAccount;

    /**
     * Root layout whose taps are counted by clickShowDelete.
     */
    @BindView(R2.id.rl_setting)
    RelativeLayout mrlSetting;
    /** 存储缓存大小线程终止标志 */
    private boolean stopThread;

    private SettingViewModel mSettingViewModel;
    private Unbinder unbinder;
    /**
     * Sliding window of the last five tap times from SystemClock.uptimeMillis(), oldest at index
     * 0; slots stay 0 until five taps have been made.
     */
    long[] mClicks = new long[5];//记录点击时间

    /**
     * ButterKnife.bind must run before subscribeToModel and initView, because both touch the bound
     * views. The ViewModel must exist before subscribeToModel observes it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_setting);
        unbinder = ButterKnife.bind(this);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        subscribeToModel();
        initView();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    /**
     * stopThread is set before unbinding, so a cache calculation that ends later skips posting to
     * views that unbind has just set to null.
     */
    @Override
    protected void onDestroy() {
        //停止存储缓存大小线程
        stopThread = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this,"设置页面", true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this,"设置页面", true);

    }

    /**
     * 计算总缓存使用大小返回给UI更新
     */
    private void loadCacheSize()
    {
        // Runs on the IO thread posted from initView. The stopThread check comes after the slow
        // calculation so a result that arrives after onDestroy is dropped.
        final String cacheSize = CacheUtils.getTotalCacheSize(mContext);
        if (stopThread) {
            return;
        }
        // TextView updates must happen on the main thread, so the size string is handed back
        // through runOnUiThread.
        runOnUiThread(() -> setCacheText(cacheSize));
    }

    /**
     * The event name follows the new state; for example, unchecking sends
     * "me_setting_push_notification_close". The state is saved under "pushswitch", which
     * initTbstatus reads with a default of true.
     */
    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("me_setting_push_notification_" + (isChecked ? "open" : "close"));
        eventBuilder.send();
        new LogReporter.Builder().build(mContext).sendUntimedLog("me_setting_push_notification_" + (isChecked ? "open" : "close"), "", "");
        SharedPrefUtil.saveBoolean(mContext, "pushswitch", isChecked);
        // The height is 56dp when on and 88dp when off, to fit the hint. Calling setLayoutParams
        // again at the end makes the row re-layout with the new height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingPush.getLayoutParams();
        if(isChecked){
            //开关打开
            layoutParams.height = ScreenUtils.dp2px(mContext, 56.0F);
            tvPushHint.setVisibility(View.GONE);
        }else {
            //开关关闭
            layoutParams.height = ScreenUtils.dp2px(mContext, 88.0F);
            tvPushHint.setVisibility(View.VISIBLE);
        }
        settingPush.setLayoutParams(layoutParams);
    }

    /**
     * Uses the same row-resizing pattern as the push toggle, with the key "full_screen_switch".
     * The state goes into the event as a "status" parameter and into a user-open log as "1" or
     * "0".
     */
    private void onScreenPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("me_setting_screenpush_notification");
        eventBuilder.putParam("status", isChecked);
        eventBuilder.send();
        SharedPrefUtil.saveBoolean(mContext, "full_screen_switch", isChecked);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingScreenPush.getLayoutParams();
        new LogReporter.Builder().build(this).sendUserOpenLog(
                "screen_sw", isChecked ? "1" : "0");
        if(isChecked){
            //开关打开
            layoutParams.height = ScreenUtils.dp2px(mContext, 56.0F);
            tvScreenPushHint.setVisibility(View.GONE);
        }else {
            //开关关闭
            layoutParams.height = ScreenUtils.dp2px(mContext, 88.0F);
            tvScreenPushHint.setVisibility(View.VISIBLE);
        }
        settingScreenPush.setLayoutParams(layoutParams);
    }

    /**
     * Saves "qr_switch" and sends an explicit broadcast to QuickReadReceiver with action
     * "switch_action". Its "open" extra matches the new state, so the receiver can turn quick read
     * on or off. A second "awardme" event is sent with a fixed parameter whatever the state.
     */
    private void onQuickReadSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("me_setting_quickread");
        eventBuilder.putParam("status", isChecked);
        eventBuilder.send();
        AnalyticsReporter.EventBuilder eventBuilder1 = AnalyticsReporter.newEvent();
        eventBuilder1.setEventName("awardme");
        eventBuilder1.putParam("qr_status_0", "me_lang");
        eventBuilder1.send();
        SharedPrefUtil.saveBoolean(mContext, "qr_switch", isChecked);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingQuickRead.getLayoutParams();
        if(isChecked){
            //开关打开
            layoutParams.height = ScreenUtils.dp2px(mContext, 56.0F);
            tvQuickReadHint.setVisibility(View.GONE);

            // Enabling and disabling send the same intent, differing only in the boolean "open"
            // extra.
            Intent intent = new Intent(this, QuickReadReceiver.class);
            intent.setAction("switch_action");
            intent.putExtra("open", true);
            sendBroadcast(intent);
        }else {
            //开关关闭
            layoutParams.height = ScreenUtils.dp2px(mContext, 88.0F);
            tvQuickReadHint.setVisibility(View.VISIBLE);

            Intent intent = new Intent(this, QuickReadReceiver.class);
            intent.setAction("switch_action");
            intent.putExtra("open", false);
            sendBroadcast(intent);
        }
        settingQuickRead.setLayoutParams(layoutParams);
    }

    /**
     * Called back from the calendar permission request. When granted, the switch is saved and a
     * calendar event is added. When denied, unchecking the toggle fires onCalendarSwitchChanged
     * again with false, which deletes the events and logs "0".
     */
    private void onCalendarPermissionResult(boolean isChecked, boolean granted) {
        if (granted) {
            //权限允许
            SharedPrefUtil.saveBoolean(mContext, "calender_switch", isChecked);
            CalendarReminderUtils.addCalendarEvent(this, null);
            new LogReporter.Builder().build(mContext).sendUserOpenLog(
                    "calender_switch","1");
        }else {
            tbCalendar.setChecked(false);
        }
    }

    /**
     * Reads three preferences, each defaulting to true. initView calls this before any listener is
     * attached, so these setChecked calls save nothing, send no broadcast and report no analytics.
     */
    private void initTbstatus() {
        boolean isPush =  SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        tbPush.setChecked(isPush);
        // Both sizes are computed once and reused by all three rows: 56dp for on, 88dp for off
        // with the hint shown.
        int settingPushHeight57 = ScreenUtils.dp2px(mContext, 56.0F);
        int settingPushHeight89 = ScreenUtils.dp2px(mContext, 88.0F);
        if (isPush){
            settingPush.getLayoutParams().height = settingPushHeight57;
            tvPushHint.setVisibility(View.GONE);
        }else {
            settingPush.getLayoutParams().height = settingPushHeight89;
            tvPushHint.setVisibility(View.VISIBLE);
        }
        settingPush.setLayoutParams(settingPush.getLayoutParams());

        settingScreenPush.setVisibility(View.VISIBLE);
        //小Q速读状态
        boolean isQuickRead = SharedPrefUtil.getBoolean(mContext, "qr_switch", true);
        tbQuickRead.setChecked(isQuickRead);
        if (isQuickRead){
            settingQuickRead.getLayoutParams().height = settingPushHeight57;
            tvQuickReadHint.setVisibility(View.GONE);
        }else {
            settingQuickRead.getLayoutParams().height = settingPushHeight89;
            tvQuickReadHint.setVisibility(View.VISIBLE);
        }
        settingQuickRead.setLayoutParams(settingQuickRead.getLayoutParams());
        //全屏推送
        boolean isScreenPush = SharedPrefUtil.getBoolean(mContext, "full_screen_switch", true);
        tbScreenPush.setChecked(isScreenPush);
        if (isScreenPush){
            settingScreenPush.getLayoutParams().height = settingPushHeight57;
            tvScreenPushHint.setVisibility(View.GONE);
        }else {
            settingScreenPush.getLayoutParams().height = settingPushHeight89;
            tvScreenPushHint.setVisibility(View.VISIBLE);
        }
        settingScreenPush.setLayoutParams(settingScreenPush.getLayoutParams());
    }

    /**
     * Restores the displayed state, then attaches the listeners. The listeners come after every
     * initial setChecked call so that restoring state does not look like a user change.
     */
    private void initView() {
        //展示当前语言
        String curLang = LangUtils.getSkinLang(mContext);
        // Sets the label from any LangEnum whose abbreviation matches the current language. If
        // none matches, the layout's default text stays.
        for (LangEnum lang : LangEnum.values()) {
            if (lang.abbrEquals(curLang)){
                tvLang.setText(lang.getTitle());
            }
        }
        if(SmsUtils.isXiaomi()){
            boolean isMiuiCalendarSwitch = SharedPrefUtil.getBoolean(this, "SP_IS_MIUI_CALENDAR_SWITCH", true);
            if(isMiuiCalendarSwitch){
                setting_calendar.setVisibility(View.GONE);
            }

        }

        mTitle.setText(getString(R.string.setting));
        //日历开关与权限同步
        String[] calendarPermissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // If either calendar permission is missing, the stored switch is forced to false, so the
        // toggle never shows on without permission.
        if(PermissionUtils.lacksPermissions(mContext, calendarPermissions)){
            //未授权
            SharedPrefUtil.saveBoolean(mContext, "calender_switch", false);
        }
        boolean isSwitch = SharedPrefUtil.getBoolean(mContext,"calender_switch", false);
        tbCalendar.setChecked(isSwitch);
        initTbstatus();

        //缓存大小计算耗时，开启子线程计算
        ExecutorManager.postForIoTasks(() -> loadCacheSize());
        //当前版本号
        tvVersion.setText(DeviceUtil.getVersionName(mContext));
        boolean isShowUpdateDot = SharedPrefUtil.getBoolean(mContext, "show_update_dot", false);
        mUpdateDot.setVisibility(isShowUpdateDot ? View.VISIBLE : View.GONE);
        if (UserAccountManager.getInstance().isLoggedIn(this)) {
            tvLogout.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only after initTbstatus and the calendar setChecked above, so
        // only later changes trigger saving and reporting.
        tbPush.setOnCheckedChangeListener((buttonView, isChecked) -> onPushSwitchChanged(buttonView, isChecked));
        tbScreenPush.setOnCheckedChangeListener((buttonView, isChecked) -> onScreenPushSwitchChanged(buttonView, isChecked));
        tbQuickRead.setOnCheckedChangeListener((buttonView, isChecked) -> onQuickReadSwitchChanged(buttonView, isChecked));
        tbCalendar.setOnCheckedChangeListener((buttonView, isChecked) -> onCalendarSwitchChanged(buttonView, isChecked));
        // A single listener wraps this activity for every clickable row, and onClick tells them
        // apart by view id.
        SafeClickListener safeClickListener = new SafeClickListener(this);
        mBack.setOnClickListener(safeClickListener);
        clearCache.setOnClickListener(safeClickListener);
        checkVersion.setOnClickListener(safeClickListener);
        tvLogout.setOnClickListener(safeClickListener);
        tvPrivacy.setOnClickListener(safeClickListener);
        settingLang.setOnClickListener(safeClickListener);
        mrlSetting.setOnClickListener(safeClickListener);
        delAccount.setOnClickListener(safeClickListener);
        setting_cloud_swtch.setOnClickListener(safeClickListener);
        MkitAdManager.showAd(layoutAdContainer,this,57,0);
    }

    /**
     * tvCache is null-checked because this can run from the background task after unbind has
     * cleared the field.
     */
    private void setCacheText(String cacheSize) {
        if (tvCache != null) {
            tvCache.setText(cacheSize);
        }
    }

    /**
     * Turning the switch on saves nothing here; the preference is written only in
     * onCalendarPermissionResult once permission is granted. Turning it off deletes the calendar
     * events matching the app name and logs "0".
     */
    private void onCalendarSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        //日历开关监听事件
        if (isChecked) {
            PermissionUtils.requestCalendarPermission(this, granted -> onCalendarPermissionResult(isChecked, granted));
        } else {
            //关闭开关，删除日历事件
            CalendarReminderUtils.deleteCalendarEvents(this, getString(R.string.app_name));
            new LogReporter.Builder().build(mContext).sendUserOpenLog(
                    "calender_switch","0");
        }
    }

    /**
     * The label is set straight to "0KB" instead of recalculating the size after clearing.
     */
    private void onClearCacheConfirmed(CustomAlertDialog dialog, View v) {
        //清理缓存确认
        CacheUtils.clearCache(mContext);
        tvCache.setText("0KB");
        dialog.dismiss();
        ToastUtils.showShortToast(this, getString(R.string.clear_up));
    }

    private void onDeleteAccountConfirmed(View v) {
        //删除账号确认框
        toDeleteAccount();
    }

    /**
     * A null UpdateResult means no update, so the user sees a "latest version" toast. A non-null
     * result opens the UpdateHelper dialog. The check is started by
     * mSettingViewModel.checkUpdate() in onClick; errors produce no UI.
     */
    private void subscribeToModel() {
        mSettingViewModel.getUpdateStatus().observe(this, new LifecycleObserver<UpdateResult>() {

            @Override
            protected void onDataChanged(@Nullable UpdateResult updateResult) {
                if (updateResult == null) {
                    //不需要更新弹框提示
                    ToastUtils.showShortToast(SettingActivity.this, getString(R.string.the_latest_version));
                } else {
                    //需要更新使用UpdateHelper显示
                    new UpdateHelper(mContext).show(updateResult, null);
                }

            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * On success, the logout button is hidden, "sp_horoscope_date" is reset to an empty string and
     * the screen closes, as after logout. On failure, a centered toast is shown and the screen
     * stays.
     */
    private void toDeleteAccount() {

        UserAccountManager.getInstance().deleteAccount(new UserAccountManager.AccountDeleteCallback() {
            @Override
            public void onFailure() {
                ToastUtils.showShortToastCentered(SettingActivity.this, getString(R.string.delete_Account_failed));
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                //隐藏退出登录按钮，清除星座预测的日期
                tvLogout.setVisibility(View.GONE);

                ToastUtils.showShortToast(SettingActivity.this, getString(R.string.delete_Account_success));

                SharedPrefUtil.saveString(SettingActivity.this,"sp_horoscope_date", "");

                finish();
            }
        }, this);
    }

    /**
     * Each tap shifts the window left and adds the current time at the end. The entry is revealed
     * when the oldest of the last five taps is within 5000ms. For example, taps at 1000, 2000,
     * 3000, 4000 and 5500 give 1000 >= 5500 - 5000 = 500, so five taps in 4.5s qualify. A
     * logged-out user gets a login toast and the entry stays invisible.
     */
    public void clickShowDelete(View view) {
        System.arraycopy(mClicks, 1, mClicks, 0, mClicks.length - 1);
        mClicks[mClicks.length - 1] = SystemClock.uptimeMillis();
        if (mClicks[0] >= (SystemClock.uptimeMillis() - 5000)) {
            if(UserAccountManager.getInstance().isLoggedIn(this)){
                delAccount.setVisibility(View.VISIBLE);
            }else {
                ToastUtils.showShortToastCentered(getApplicationContext(),getResources().getString(R.string.plzlogin));
                delAccount.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Request code 100 matches the language chooser started in onClick. recreate() reloads the
     * screen in the new language. The static flags survive the recreate, and onBackPressed reads
     * SETTING_LANG_RESULT_CHANGE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100&&resultCode==RESULT_OK){
            Constants.SETTING_LANG_RESULT_CHANGE = true;
            Constants.SETTING_LANG_RESULT_CHANGE2 = true;
            recreate();
        }
    }

    /**
     * A language change made during this visit is reported once as RESULT_OK. The flag is reset so
     * that later back presses do not report it again.
     */
    @Override
    public void onBackPressed() {
        if (Constants.SETTING_LANG_RESULT_CHANGE){
            Constants.SETTING_LANG_RESULT_CHANGE=false;
            this.setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Handles every row registered with the shared click listener, dispatching by view id.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.setting_clear_cache) {
            AnalyticsReporter
                    .EventBuilder eventBuilder1 = AnalyticsReporter.newEvent();
            eventBuilder1.setEventName("me_setting_clearcache");
            eventBuilder1.send();
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, true);
            customAlertDialog.setTitleText(R.string.setting_clear_cache);
            customAlertDialog.setTitle(R.string.clear_cache_confirm);
            // The confirm action clears the cache through onClearCacheConfirmed; cancel only
            // dismisses the dialog.
            customAlertDialog.setConfirmButton(getString(R.string.clear), v1 -> onClearCacheConfirmed(customAlertDialog, v1));
            customAlertDialog.setCancelButton(getString(R.string.cancel), v12 -> customAlertDialog.dismiss());
        } else if (id == R.id.setting_check_version) {
            AnalyticsReporter
                    .EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("me_setting_checkupdate");
            eventBuilder.send();
            // The update red dot is cleared in storage and on screen before the check starts,
            // whatever the check finds.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
            mUpdateDot.setVisibility(View.GONE);
            mSettingViewModel.checkUpdate();
        } else if (id == R.id.tv_logout) {
            // On successful logout, the logout button is hidden, the horoscope date is reset and
            // the screen closes. A failed logout gives no feedback.
            UserAccountManager.getInstance().logout(new UserAccountManager.UserRegisterCallback() {
                @Override
                public void onSuccess(User data) {
                    //隐藏退出登录按钮，清除星座预测的日期
                    tvLogout.setVisibility(View.GONE);

                    ToastUtils.showShortToast(SettingActivity.this, getString(R.string.logout_success));

                    SharedPrefUtil.saveString(SettingActivity.this,"sp_horoscope_date", "");

                    finish();
                }

                @Override
                public void onFailure() {
                }
            }, this);
        } else if (id == R.id.tv_privacy) {
            // Opens the web page route with url_type "1".
            ARouter.getInstance()
                    .build("/setting/activity/web")
                    .withString("url_type", "1")
                    .navigation(mContext);
        } else if (id == R.id.setting_lang) {
            AnalyticsReporter
                    .EventBuilder eventBuilder2 = AnalyticsReporter.newEvent();
            eventBuilder2.setEventName("me_setting_language");
            eventBuilder2.send();
            // Started for a result with code 100, which onActivityResult handles.
            ARouter.getInstance().build("/setting/activity/langchoose").navigation(this,100);
        } else if (id == R.id.rl_setting) {
            clickShowDelete(v);
        } else if (id == R.id.tv_delete_account) {
            AnalyticsReporter
                    .EventBuilder eventBuilder3 = AnalyticsReporter.newEvent();
            eventBuilder3.setEventName("tv_delete_account");
            eventBuilder3.send();

            CustomAlertDialog deleteDialog = new CustomAlertDialog(this, true);
            deleteDialog.setTitleText(R.string.setting_delete_account);
            deleteDialog.setTitle(R.string.delete_account_confirm);
            // Deletion starts only from this confirm button, through onDeleteAccountConfirmed and
            // toDeleteAccount.
            deleteDialog.setConfirmButton(getString(R.string.delete), v13 -> onDeleteAccountConfirmed(v13));
            deleteDialog.setCancelButton(getString(R.string.cancel), v14 -> deleteDialog.dismiss());

        } else if (id == R.id.setting_cloud_swtch) {
            AnalyticsReporter
                    .EventBuilder eventBuilder4 = AnalyticsReporter.newEvent();
            eventBuilder4.setEventName("tv_cloud_swtich");
            eventBuilder4.send();

            Routers.openCloudSwitch();
        }
    }
}
