/*
 * Binds a RelatedViewHolder's image, title, viewLine and row LinearLayout from one item view, and
 * unbind() nulls all four. This binding stands alone with no parent class.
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

public class ArticleRelatedAdapter$RelatedViewHolder_ViewBinding implements Unbinder {
  private ArticleRelatedAdapter.RelatedViewHolder target;

  @UiThread
  public ArticleRelatedAdapter$RelatedViewHolder_ViewBinding(ArticleRelatedAdapter.RelatedViewHolder target, View source) {
    this.target = target;

    target.ivRelated = Utils.findRequiredViewAsType(source, R.id.iv_related, "field 'ivRelated'", ImageView.class);
    target.tvRelatedTitle = Utils.findRequiredViewAsType(source, R.id.tv_related_title, "field 'tvRelatedTitle'", TextView.class);
    // findRequiredView does no type check, so viewLine holds whatever View sits at view_line.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llParent = Utils.findRequiredViewAsType(source, R.id.linear_related, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleRelatedAdapter.RelatedViewHolder target = this.target;
    // A repeated unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRelated = null;
    target.tvRelatedTitle = null;
    target.viewLine = null;
    target.llParent = null;
  }
}
