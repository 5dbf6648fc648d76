/*
 * Binds eleven views of GameEditUserInfoActivity's layout to its fields, and unbind nulls the same
 * eleven so the activity's views are no longer held through them. The constructor needs every id
 * to be present in source. A missing id, or one on a widget of another class, makes its lookup
 * throw and stops the rest of the binding.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_user.R;

public class GameEditUserInfoActivity_ViewBinding implements Unbinder {
  private GameEditUserInfoActivity target;

  @UiThread
  public GameEditUserInfoActivity_ViewBinding(GameEditUserInfoActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvEditProfile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'mTvEditProfile'", TextView.class);
    target.mIvUserinfoHead = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_head, "field 'mIvUserinfoHead'", ImageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRlUserEditAvatar = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_avatar, "field 'mRlUserEditAvatar'", RelativeLayout.class);
    // edit_name must be an EditText in the layout; a plain TextView there would fail the cast.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mTxtUserBind = Utils.findRequiredViewAsType(source, R.id.txt_user_bind, "field 'mTxtUserBind'", TextView.class);
    target.mRlUserEditBind = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_bind, "field 'mRlUserEditBind'", RelativeLayout.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // The bar id is bound as a RelativeLayout, so changing that container's type in the layout
    // means changing this class too.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", RelativeLayout.class);
    target.mImgBindArrow = Utils.findRequiredViewAsType(source, R.id.img_bind_arrow, "field 'mImgBindArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEditUserInfoActivity target = this.target;
    // target is checked and then cleared before the fields, so a second call to unbind fails here
    // and not partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvEditProfile = null;
    target.mIvUserinfoHead = null;
    target.mRlRoot = null;
    target.mRlUserEditAvatar = null;
    target.mEditName = null;
    target.mTxtUserBind = null;
    target.mRlUserEditBind = null;
    target.mTvSave = null;
    target.mBar = null;
    target.mImgBindArrow = null;
  }
}
