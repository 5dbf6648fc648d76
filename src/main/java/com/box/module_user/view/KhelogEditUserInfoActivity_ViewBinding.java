/*
 * Binds ten views of KhelogEditUserInfoActivity's layout to its fields, which mix snake_case and
 * camelCase names, and unbind nulls the same ten. Each lookup throws if its id is absent from
 * source or holds a widget of another class, so the layout must keep all ten ids.
 */
package com.box.module_user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_user.R;

public class KhelogEditUserInfoActivity_ViewBinding implements Unbinder {
  private KhelogEditUserInfoActivity target;

  @UiThread
  public KhelogEditUserInfoActivity_ViewBinding(KhelogEditUserInfoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_userinfo_head = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_head, "field 'iv_userinfo_head'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.rlUserEditAvatar = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_avatar, "field 'rlUserEditAvatar'", RelativeLayout.class);
    target.rlUserEditName = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_name, "field 'rlUserEditName'", RelativeLayout.class);
    // txtUserName is a TextView under txt_user_name, whereas the Game screen binds an EditText for
    // the name.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.rlUserEditBind = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_bind, "field 'rlUserEditBind'", RelativeLayout.class);
    // txtUserBind is read from tv_user_bind, not from the txt_user_bind id that the Game binding
    // uses, so here the field name and the id differ.
    target.txtUserBind = Utils.findRequiredViewAsType(source, R.id.tv_user_bind, "field 'txtUserBind'", TextView.class);
    target.tv_edit_profile = Utils.findRequiredViewAsType(source, R.id.tv_edit_profile, "field 'tv_edit_profile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KhelogEditUserInfoActivity target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_root = null;
    target.iv_userinfo_head = null;
    target.tv_save = null;
    target.rlUserEditAvatar = null;
    target.rlUserEditName = null;
    target.txtUserName = null;
    target.rlUserEditBind = null;
    target.txtUserBind = null;
    target.tv_edit_profile = null;
  }
}
