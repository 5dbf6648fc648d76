/*
 * Binds EntranceLangActivity's language list, the RecyclerView at rv_lang_choose, and the TextView
 * at use_notification into mPrivacy. unbind() nulls both, once.
 */
package com.box.module_setting.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

public class EntranceLangActivity_ViewBinding implements Unbinder {
  private EntranceLangActivity target;

  @UiThread
  public EntranceLangActivity_ViewBinding(EntranceLangActivity target, View source) {
    this.target = target;

    target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang_choose, "field 'rvLangList'", RecyclerView.class);
    // mPrivacy takes the view at use_notification. Both lookups throw if the id is absent or the
    // view there is of another type.
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.use_notification, "field 'mPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceLangActivity target = this.target;
    // Any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLangList = null;
    target.mPrivacy = null;
  }
}
