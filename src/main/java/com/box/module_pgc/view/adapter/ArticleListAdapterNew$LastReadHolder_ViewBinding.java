/*
 * Binds a LastReadHolder's one view: the FrameLayout at fl_last_read goes into flLastRead, and
 * unbind() sets that field back to null.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapterNew$LastReadHolder_ViewBinding implements Unbinder {
  private ArticleListAdapterNew.LastReadHolder target;

  @UiThread
  public ArticleListAdapterNew$LastReadHolder_ViewBinding(ArticleListAdapterNew.LastReadHolder target, View source) {
    this.target = target;

    // Throws an exception naming flLastRead if the item layout has no such id or the view there is
    // not a FrameLayout.
    target.flLastRead = Utils.findRequiredViewAsType(source, R.id.fl_last_read, "field 'flLastRead'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListAdapterNew.LastReadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLastRead = null;
  }
}
