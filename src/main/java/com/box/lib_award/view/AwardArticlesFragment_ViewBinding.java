/*
 * Attaches the article list screen's views to an AwardArticlesFragment and detaches them on
 * unbind: the list, its pull-to-refresh layout, two stubs for the no-article and network-error
 * states, a notice text and a placeholder image. All six lookups run in the constructor on the UI
 * thread against the fragment's root view. Unbind clears the same six fields and may run only once
 * per binding.
 */
package com.box.lib_award.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.lib_common.widget.MultiSwipeRefreshLayout;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;

public class AwardArticlesFragment_ViewBinding implements Unbinder {
  private AwardArticlesFragment target;

  @UiThread
  public AwardArticlesFragment_ViewBinding(AwardArticlesFragment target, View source) {
    this.target = target;

    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRvNews'", MkitRecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshlayout'", MultiSwipeRefreshLayout.class);
    // The stubs are stored as ViewStub objects, not as the layouts they inflate into; only these
    // references are kept here.
    target.stubNoArticle = Utils.findRequiredViewAsType(source, R.id.stub_no_article, "field 'stubNoArticle'", ViewStub.class);
    target.stubNetError = Utils.findRequiredViewAsType(source, R.id.stub_net_error, "field 'stubNetError'", ViewStub.class);
    target.mNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mNotifyText'", TextView.class);
    target.mPlaceHolder = Utils.findRequiredViewAsType(source, R.id.iv_place_holder, "field 'mPlaceHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardArticlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the views, so any later unbind call hits
    // the check above and throws.
    this.target = null;

    target.mRvNews = null;
    target.mRefreshlayout = null;
    target.stubNoArticle = null;
    target.stubNetError = null;
    target.mNotifyText = null;
    target.mPlaceHolder = null;
  }
}
