/*
 * Binds the activity's seven view fields to views looked up by id in a source view, and clears
 * them again on unbind. Each lookup through Utils.findRequiredViewAsType requires the view to
 * exist with the given type, and the quoted field name describes it in the error raised when it
 * does not. unbind nulls the stored target first, so a second call throws IllegalStateException
 * instead of clearing the fields twice.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_user.R;

public class ILoginAwardActivity_ViewBinding implements Unbinder {
  private ILoginAwardActivity target;

  @UiThread
  public ILoginAwardActivity_ViewBinding(ILoginAwardActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mBack'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mTvFacebookLogin = Utils.findRequiredViewAsType(source, R.id.txt_fb_login, "field 'mTvFacebookLogin'", TextView.class);
    target.mTvGoogleLogin = Utils.findRequiredViewAsType(source, R.id.txt_google_login, "field 'mTvGoogleLogin'", TextView.class);
    target.mTvPhoneNumLogin = Utils.findRequiredViewAsType(source, R.id.txt_phone_login, "field 'mTvPhoneNumLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ILoginAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.mBack = null;
    target.iv_icon = null;
    target.tvLogin = null;
    target.mPrivacy = null;
    target.mTvFacebookLogin = null;
    target.mTvGoogleLogin = null;
    target.mTvPhoneNumLogin = null;
  }
}
