/*
 * Binds a RecommendViewHolder's four views from one item view: the cover image, title, author and
 * the row's LinearLayout. unbind() nulls them, and there is no parent binding to call.
 */
package com.box.module_pgc.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

public class ArticleRecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private ArticleRecommendAdapter.RecommendViewHolder target;

  @UiThread
  public ArticleRecommendAdapter$RecommendViewHolder_ViewBinding(ArticleRecommendAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    // ivRelated takes the view at iv_cover, and llParent below takes the one at linear_recommend.
    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivRelated'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.linear_recommend, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleRecommendAdapter.RecommendViewHolder target = this.target;
    // Target is nulled first, so only the first unbind() clears the fields and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRelated = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.llParent = null;
  }
}
