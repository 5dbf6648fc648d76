/*
 * Binds the single FrameLayout of a LastReadHolder row and clears it on unbind, which may run
 * once.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapter$LastReadHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private ArticleListAdapter.LastReadHolder target;

  @UiThread
  public ArticleListAdapter$LastReadHolder_ViewBinding(ArticleListAdapter.LastReadHolder target, View source) {
    this.target = target;

    // Required lookup: throws if fl_last_read is missing or not a FrameLayout.
    target.flLastRead = Utils.findRequiredViewAsType(source, R.id.fl_last_read, "field 'flLastRead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapter.LastReadHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLastRead = null;
  }
}
