/*
 * Extends the shared article row binding with a cover image for a VideoHolder.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapter$VideoHolder_ViewBinding extends ArticleListAdapter$PgcViewHolder_ViewBinding {
  private ArticleListAdapter.VideoHolder target;

  @UiThread
  public ArticleListAdapter$VideoHolder_ViewBinding(ArticleListAdapter.VideoHolder target, View source) {
    // Base fields are bound first; the cover lookup follows and throws if iv_cover is missing.
    super(target, source);

    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before the base fields are.
    target.mIvCover = null;

    // Required by @CallSuper; it clears the shared row fields.
    super.unbind();
  }
}
