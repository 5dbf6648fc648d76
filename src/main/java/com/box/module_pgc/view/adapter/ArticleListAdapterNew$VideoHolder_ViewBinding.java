/*
 * Adds the cover image to the common article holder binding. After the parent constructor binds
 * the shared views, the image at iv_cover is stored in mIvCover.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapterNew$VideoHolder_ViewBinding extends ArticleListAdapterNew$PgcViewHolder_ViewBinding {
  /**
   * Typed as VideoHolder so that mIvCover can be reached; the parent keeps its own PgcViewHolder
   * reference.
   */
  private ArticleListAdapterNew.VideoHolder target;

  @UiThread
  public ArticleListAdapterNew$VideoHolder_ViewBinding(ArticleListAdapterNew.VideoHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapterNew.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind(), which then clears the shared fields.
    target.mIvCover = null;

    super.unbind();
  }
}
