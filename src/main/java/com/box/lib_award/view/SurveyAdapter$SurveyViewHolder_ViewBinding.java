/*
 * Binds the four views of one survey row (image, title, description and coins text) into a
 * SurveyAdapter.SurveyViewHolder and releases them in unbind. Each lookup throws when its id is
 * missing from the row layout or the view has another type. unbind nulls the four fields and the
 * holder reference, and throws if it is called twice.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;

public class SurveyAdapter$SurveyViewHolder_ViewBinding implements Unbinder {
  private SurveyAdapter.SurveyViewHolder target;

  @UiThread
  public SurveyAdapter$SurveyViewHolder_ViewBinding(SurveyAdapter.SurveyViewHolder target, View source) {
    this.target = target;

    target.mIvNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'mIvNews'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvGetCoins = Utils.findRequiredViewAsType(source, R.id.tv_get_coins, "field 'mTvGetCoins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyAdapter.SurveyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNews = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvGetCoins = null;
  }
}
