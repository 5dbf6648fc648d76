/*
 * Binds a news item row's four views to the fields of an AwardArticlesAdapter.TViewHolder and lets
 * them go again. The constructor looks each view up by id under the row's root, and unbind nulls
 * the same fields, so the holder keeps no view references after it.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;

public class AwardArticlesAdapter$TViewHolder_ViewBinding implements Unbinder {
  private AwardArticlesAdapter.TViewHolder target;

  @UiThread
  public AwardArticlesAdapter$TViewHolder_ViewBinding(AwardArticlesAdapter.TViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
    // id is absent from source or the view found is not of the given class.
    target.mRlItemNews = Utils.findRequiredViewAsType(source, R.id.rl_item_news, "field 'mRlItemNews'", FrameLayout.class);
    target.mIvNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mIvNews'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGetCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_coins, "field 'mTvGetCoins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardArticlesAdapter.TViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.mRlItemNews = null;
    target.mIvNews = null;
    target.mTvTitle = null;
    target.mTvGetCoins = null;
  }
}
