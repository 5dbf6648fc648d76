/*
 * Looks up each view that SettingActivity binds by id in the source view and assigns it to the
 * matching field; the required lookups throw when a view is missing or has the wrong type.
 * SettingActivity keeps this object as the Unbinder returned by ButterKnife.bind and calls unbind
 * in onDestroy, which nulls every field again.
 */
package com.box.module_setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.settingPush = Utils.findRequiredViewAsType(source, R.id.setting_push, "field 'settingPush'", RelativeLayout.class);
    target.settingQuickRead = Utils.findRequiredViewAsType(source, R.id.setting_quick_read, "field 'settingQuickRead'", RelativeLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'clearCache'", RelativeLayout.class);
    target.checkVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version, "field 'checkVersion'", RelativeLayout.class);
    target.tvLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tvLang'", TextView.class);
    target.settingLang = Utils.findRequiredViewAsType(source, R.id.setting_lang, "field 'settingLang'", RelativeLayout.class);
    target.setting_calendar = Utils.findRequiredViewAsType(source, R.id.setting_calendar, "field 'setting_calendar'", RelativeLayout.class);
    target.tbCalendar = Utils.findRequiredViewAsType(source, R.id.toggle_calendar, "field 'tbCalendar'", ToggleButton.class);
    target.tbPush = Utils.findRequiredViewAsType(source, R.id.toggle_push, "field 'tbPush'", ToggleButton.class);
    target.tbQuickRead = Utils.findRequiredViewAsType(source, R.id.toggle_quick_read, "field 'tbQuickRead'", ToggleButton.class);
    target.tvPushHint = Utils.findRequiredViewAsType(source, R.id.push_hint, "field 'tvPushHint'", TextView.class);
    target.tvQuickReadHint = Utils.findRequiredViewAsType(source, R.id.quick_read_hint, "field 'tvQuickReadHint'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // mUpdateDot is a plain View, so it is looked up without a type cast.
    target.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot, "field 'mUpdateDot'");
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.tbScreenPush = Utils.findRequiredViewAsType(source, R.id.toggle_screen_push, "field 'tbScreenPush'", ToggleButton.class);
    target.settingScreenPush = Utils.findRequiredViewAsType(source, R.id.setting_screen_push, "field 'settingScreenPush'", RelativeLayout.class);
    target.tvScreenPushHint = Utils.findRequiredViewAsType(source, R.id.tv_screen_push_hint, "field 'tvScreenPushHint'", TextView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.v_ad_container, "field 'layoutAdContainer'", LinearLayout.class);
    target.setting_cloud_swtch = Utils.findRequiredViewAsType(source, R.id.setting_cloud_swtch, "field 'setting_cloud_swtch'", RelativeLayout.class);
    target.delAccount = Utils.findRequiredViewAsType(source, R.id.tv_delete_account, "field 'delAccount'", TextView.class);
    target.mrlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'mrlSetting'", RelativeLayout.class);
  }

  /**
   * Can run only once: target is cleared before the fields, and a second call finds it null and
   * throws IllegalStateException. Nulling the fields is why SettingActivity.setCacheText checks
   * tvCache for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any repeat call even if a later step fails.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.settingPush = null;
    target.settingQuickRead = null;
    target.clearCache = null;
    target.checkVersion = null;
    target.tvLang = null;
    target.settingLang = null;
    target.setting_calendar = null;
    target.tbCalendar = null;
    target.tbPush = null;
    target.tbQuickRead = null;
    target.tvPushHint = null;
    target.tvQuickReadHint = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.mUpdateDot = null;
    target.tvPrivacy = null;
    target.tbScreenPush = null;
    target.settingScreenPush = null;
    target.tvScreenPushHint = null;
    target.layoutAdContainer = null;
    target.setting_cloud_swtch = null;
    target.delAccount = null;
    target.mrlSetting = null;
  }
}
