/*
 * Gives a related-list TreasureViewHolder its one image, found at iv_found_treasure, and takes it
 * away again in unbind().
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleRelatedAdapter$TreasureViewHolder_ViewBinding implements Unbinder {
  private ArticleRelatedAdapter.TreasureViewHolder target;

  @UiThread
  public ArticleRelatedAdapter$TreasureViewHolder_ViewBinding(ArticleRelatedAdapter.TreasureViewHolder target, View source) {
    this.target = target;

    // Needs an ImageView at that id in the item layout; otherwise the lookup throws, naming
    // imgTreasure.
    target.imgTreasure = Utils.findRequiredViewAsType(source, R.id.iv_found_treasure, "field 'imgTreasure'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleRelatedAdapter.TreasureViewHolder target = this.target;
    // Clearing is one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTreasure = null;
  }
}
