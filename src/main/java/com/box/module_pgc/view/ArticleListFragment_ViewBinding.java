/*
 * Attaches seven views of an inflated layout to an ArticleListFragment and detaches them again.
 * The constructor assigns each fragment field from a required, type-checked lookup in source.
 * unbind nulls those fields and forgets the fragment, so the fragment no longer holds the view
 * tree. One binder serves one bind and one unbind.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.module_pgc.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; set to null by the first unbind, which lets a repeated unbind be
   * detected.
   */
  private ArticleListFragment target;

  /**
   * Main-thread only. A missing id or a view of the wrong class makes ButterKnife throw, so after
   * a normal return all seven fields are non-null.
   */
  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MkitRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MultiSwipeRefreshLayout.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'mPlaceHolder'", ImageView.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.notifyText, "field 'mNotifyText'", TextView.class);
    // The ViewStub object itself is stored; binding does not inflate it.
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.mCitySelectLayout = Utils.findRequiredViewAsType(source, R.id.fl_city_select_layout, "field 'mCitySelectLayout'", FrameLayout.class);
    target.mArticle_layout = Utils.findRequiredViewAsType(source, R.id.article_layout, "field 'mArticle_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran on this binder, and the code reports that as an
    // IllegalStateException.
    ArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference before clearing fields keeps a repeated call from getting
    // past the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mPlaceHolder = null;
    target.mNotifyText = null;
    target.stubNetError = null;
    target.mCitySelectLayout = null;
    target.mArticle_layout = null;
  }
}
