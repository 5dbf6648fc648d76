/*
 * Binds the one RelativeLayout of a SelectCityHolder row and clears it on unbind, which may run
 * only once per binder.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapter$SelectCityHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private ArticleListAdapter.SelectCityHolder target;

  @UiThread
  public ArticleListAdapter$SelectCityHolder_ViewBinding(ArticleListAdapter.SelectCityHolder target, View source) {
    this.target = target;

    // Required lookup: throws if rl_select_city is absent or is not a RelativeLayout.
    target.rlSelectCity = Utils.findRequiredViewAsType(source, R.id.rl_select_city, "field 'rlSelectCity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.SelectCityHolder target = this.target;
    // A repeated unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSelectCity = null;
  }
}
