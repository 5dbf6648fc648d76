package com.box.lib_step;

/**
 * Constant copies of this module's view ids for @BindView, as the ButterKnife plugin generates them
 * for a library module; each one is the R.id value of the same name.
 */
public final class R2 {
  public static final class id {
    public static final int ad_container = R.id.ad_container;
    public static final int container_graphic = R.id.container_graphic;
    public static final int iv_me = R.id.iv_me;
    public static final int ll_click = R.id.ll_click;
    public static final int nestscroll = R.id.nestscroll;
    public static final int p_bot_iv = R.id.p_bot_iv;
    public static final int p_cover_iv = R.id.p_cover_iv;
    public static final int rl_share = R.id.rl_share;
    public static final int tv_coin = R.id.tv_coin;
    public static final int tv_coins = R.id.tv_coins;
    public static final int tv_maxCoins = R.id.tv_maxCoins;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_rules = R.id.tv_rules;
    public static final int tv_steps = R.id.tv_steps;
    public static final int tv_stepsShare = R.id.tv_stepsShare;
    public static final int tv_steps_num = R.id.tv_steps_num;
    public static final int tv_steps_rank = R.id.tv_steps_rank;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_todayCoins = R.id.tv_todayCoins;
  }
}
