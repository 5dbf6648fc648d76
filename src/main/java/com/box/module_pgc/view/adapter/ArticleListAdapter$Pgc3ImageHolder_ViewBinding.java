/*
 * Adds three image views to the shared article row binding for a Pgc3ImageHolder. Construction
 * binds the base fields first through super, then iv_photo1 to iv_photo3. unbind nulls these three
 * and then delegates to the base unbind.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapter$Pgc3ImageHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  /**
   * Own reference to the holder, independent of the base binding's private one.
   */
  private ArticleListAdapter.Pgc3ImageHolder target;

  @UiThread
  public ArticleListAdapter$Pgc3ImageHolder_ViewBinding(ArticleListAdapter.Pgc3ImageHolder target, View source) {
    super(target, source);

    // Each image lookup below is required and throws if the row layout lacks that id.
    this.target = target;

    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.Pgc3ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled here so a repeated unbind throws at this level before reaching the base.
    this.target = null;

    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;

    // Clears the shared row fields; the base class requires this call through @CallSuper.
    super.unbind();
  }
}
