/*
 * Ties twenty-two of MoneyByWalkingActivity's views to the activity's fields: the step graphic and
 * progress bars, the ranking list, the share row, the user's steps, name and coin figures, an ad
 * container and the title bar. All are looked up in the constructor against the activity's view.
 * Unbind nulls the same twenty-two fields and throws if it runs a second time.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.lib_common.widget.WheelView.TextureProgressBar;

public class MoneyByWalkingActivity_ViewBinding implements Unbinder {
  private MoneyByWalkingActivity target;

  @UiThread
  public MoneyByWalkingActivity_ViewBinding(MoneyByWalkingActivity target, View source) {
    this.target = target;

    target.containerGraphic = Utils.findRequiredViewAsType(source, R.id.container_graphic, "field 'containerGraphic'", LinearLayout.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.recRank = Utils.findRequiredViewAsType(source, R.id.rec_rank, "field 'recRank'", RecyclerView.class);
    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.pBotIv = Utils.findRequiredViewAsType(source, R.id.p_bot_iv, "field 'pBotIv'", ImageView.class);
    // pCoverIv is bound as TextureProgressBar, so the layout must use that class at p_cover_iv; a
    // plain ProgressBar there fails the class check.
    target.pCoverIv = Utils.findRequiredViewAsType(source, R.id.p_cover_iv, "field 'pCoverIv'", TextureProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'scrollView'", NestedScrollView.class);
    // viewDivide is looked up without a class check, so any View type satisfies it. It is still
    // required, and a missing id throws.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.tvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'tvStepsNum'", TextView.class);
    target.tvStepsRank = Utils.findRequiredViewAsType(source, R.id.tv_steps_rank, "field 'tvStepsRank'", TextView.class);
    target.tvStepsShare = Utils.findRequiredViewAsType(source, R.id.tv_steps_share, "field 'tvStepsShare'", TextView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.tvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'tvTodayCoins'", TextView.class);
    target.tvMaxCoins = Utils.findRequiredViewAsType(source, R.id.tv_max_coins, "field 'tvMaxCoins'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyByWalkingActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so any code that runs on the activity after unbind
    // must not assume these views exist.
    target.containerGraphic = null;
    target.tvRules = null;
    target.recRank = null;
    target.llClick = null;
    target.pBotIv = null;
    target.pCoverIv = null;
    target.scrollView = null;
    target.viewDivide = null;
    target.adContainer = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlShare = null;
    target.tvStepsNum = null;
    target.tvStepsRank = null;
    target.tvStepsShare = null;
    target.ivMe = null;
    target.tvName = null;
    target.tvCoins = null;
    target.tvSteps = null;
    target.tvTodayCoins = null;
    target.tvMaxCoins = null;
    target.tvCoin = null;
  }
}
