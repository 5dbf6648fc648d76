/*
 * Binds seven views of LoginActivity's layout to its fields and clears them in unbind, which may
 * run only once. Every lookup is required: a missing id, or a widget of another class, throws
 * while the activity binds.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    // mBack is the close icon iv_close, not an iv_back view.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_num_login, "field 'mTvPhoneNumLogin'", TextView.class);
    // The privacy consent control is a CheckBox; a layout that made it another widget would fail
    // this cast.
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.checkbox_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
    // mPrivacy holds the policy text txt_policy_content; the tv_privacy id listed in R2 is not
    // bound here.
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.txt_policy_content, "field 'mPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.mBack = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
    target.mCheckboxPrivacy = null;
    target.mPrivacy = null;
  }
}
