/*
 * Adds one image to the common article holder binding. The parent constructor binds the shared
 * views first, then ivPhoto1 is looked up in the same item view. unbind() clears ivPhoto1, then
 * lets the parent clear the rest.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleListAdapterNew$Pgc1ImageHolder_ViewBinding extends ArticleListAdapterNew$PgcViewHolder_ViewBinding {
  private ArticleListAdapterNew.Pgc1ImageHolder target;

  @UiThread
  public ArticleListAdapterNew$Pgc1ImageHolder_ViewBinding(ArticleListAdapterNew.Pgc1ImageHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleListAdapterNew.Pgc1ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto1 = null;

    // Called last, so the parent's own check and clearing still run.
    super.unbind();
  }
}
