/*
 * Binds five LangChooseActivity views from the activity's layout: the language list, the done and
 * title texts, the back icon and the loading layout. unbind() nulls all five, at most once.
 */
package com.box.module_setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_setting.R;

public class LangChooseActivity_ViewBinding implements Unbinder {
  private LangChooseActivity target;

  @UiThread
  public LangChooseActivity_ViewBinding(LangChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is absent or the view there is of another
    // type. The first failure stops the binding.
    target.rvLangList = Utils.findRequiredViewAsType(source, R.id.rv_lang_list, "field 'rvLangList'", RecyclerView.class);
    target.mDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDone'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    // changLoading takes the LinearLayout at lin_loading.
    target.changLoading = Utils.findRequiredViewAsType(source, R.id.lin_loading, "field 'changLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangChooseActivity target = this.target;
    // A repeated unbind() throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLangList = null;
    target.mDone = null;
    target.mTitle = null;
    target.mBack = null;
    target.changLoading = null;
  }
}
