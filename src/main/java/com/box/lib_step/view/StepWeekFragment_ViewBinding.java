/*
 * Fills the step week page's view fields from its inflated layout and clears them again. The
 * constructor looks up each of the nineteen ids in source and stores the view, cast to its field's
 * type, on target. unbind later sets every one of those fields back to null and can run only once
 * per binding.
 */
package com.box.lib_step.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.WheelView.TextureProgressBar;
import com.box.lib_step.R;

public class StepWeekFragment_ViewBinding implements Unbinder {
  /**
   * The page whose fields this binding fills. It is null after unbind, which is how a second
   * unbind call is caught.
   */
  private StepWeekFragment target;

  /**
   * source must be the root view that holds all nineteen ids. findRequiredViewAsType throws an
   * exception naming the field, taken from the quoted text, when an id is absent or its view is
   * not of the given class. A layout change that drops or retypes one of these views therefore
   * fails here, at binding time.
   */
  @UiThread
  public StepWeekFragment_ViewBinding(StepWeekFragment target, View source) {
    this.target = target;

    target.llClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    // p_cover_iv is cast to the common TextureProgressBar widget, not an ImageView, so the layout
    // must use that class for this id.
    target.pCoverIv = Utils.findRequiredViewAsType(source, R.id.p_cover_iv, "field 'pCoverIv'", TextureProgressBar.class);
    target.pBotIv = Utils.findRequiredViewAsType(source, R.id.p_bot_iv, "field 'pBotIv'", ImageView.class);
    target.nestscroll = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'nestscroll'", NestedScrollView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'tvStepsNum'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.containerGraphic = Utils.findRequiredViewAsType(source, R.id.container_graphic, "field 'containerGraphic'", LinearLayout.class);
    target.tvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_todayCoins, "field 'tvTodayCoins'", TextView.class);
    target.tvStepsRank = Utils.findRequiredViewAsType(source, R.id.tv_steps_rank, "field 'tvStepsRank'", TextView.class);
    target.tvMaxCoins = Utils.findRequiredViewAsType(source, R.id.tv_maxCoins, "field 'tvMaxCoins'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvStepsShare = Utils.findRequiredViewAsType(source, R.id.tv_stepsShare, "field 'tvStepsShare'", TextView.class);
  }

  /**
   * Call this once, when the page's views go away. The fields are nulled so the page holds no
   * views afterwards, and any later call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    StepWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClick = null;
    target.tvRules = null;
    target.tvCoin = null;
    target.adContainer = null;
    target.pCoverIv = null;
    target.pBotIv = null;
    target.nestscroll = null;
    target.rlShare = null;
    target.ivMe = null;
    target.tvName = null;
    target.tvStepsNum = null;
    target.tvSteps = null;
    target.tvTitle = null;
    target.containerGraphic = null;
    target.tvTodayCoins = null;
    target.tvStepsRank = null;
    target.tvMaxCoins = null;
    target.tvCoins = null;
    target.tvStepsShare = null;
  }
}
