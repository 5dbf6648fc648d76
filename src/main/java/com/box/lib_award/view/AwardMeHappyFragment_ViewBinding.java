/*
 * Wires the me screen of AwardMeHappyFragment: profile header, invite code and copy button, coin
 * and rupee balances, history and menu entries, ad containers and the message badge. The
 * constructor finds each view by id under the fragment's root and writes it straight into the
 * fragment's field, so the fragment must declare a matching field for each. Unbind nulls all
 * twenty-seven fields in one pass and throws if the binding was already cleared. Construction and
 * unbind both run on the UI thread.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.operate.widget.OperateView;

public class AwardMeHappyFragment_ViewBinding implements Unbinder {
  private AwardMeHappyFragment target;

  @UiThread
  public AwardMeHappyFragment_ViewBinding(AwardMeHappyFragment target, View source) {
    this.target = target;

    // Each lookup fails fast: a missing id or a view of another class raises IllegalStateException
    // naming the quoted field. A layout edit that drops or retypes one of these views therefore
    // breaks the screen at bind time rather than later.
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operate_view, "field 'operateView'", OperateView.class);
    target.mImgMeHead = Utils.findRequiredViewAsType(source, R.id.img_me_head, "field 'mImgMeHead'", ImageView.class);
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mTvMeCode = Utils.findRequiredViewAsType(source, R.id.tv_me_code, "field 'mTvMeCode'", TextView.class);
    // The class argument must match the view's actual type in the layout. mLlRupees and mTvInvite
    // are bound as RelativeLayout and LinearLayout, so changing those layout tags also means
    // changing the field types.
    target.mLlRupees = Utils.findRequiredViewAsType(source, R.id.ll_rupees, "field 'mLlRupees'", RelativeLayout.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", LinearLayout.class);
    target.mRlMeFaq = Utils.findRequiredViewAsType(source, R.id.rl_me_faq, "field 'mRlMeFaq'", RelativeLayout.class);
    target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    target.mTvInvite_item = Utils.findRequiredViewAsType(source, R.id.tv_invite_item, "field 'mTvInvite_item'", TextView.class);
    target.mTvInviteCopy = Utils.findRequiredViewAsType(source, R.id.invite_code_copy, "field 'mTvInviteCopy'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mTvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.tv_income_history, "field 'mTvIncomeHistory'", TextView.class);
    target.mTvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'mTvCoinsBalance'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'mTvTodayCoins'", TextView.class);
    target.mRlCoinsHistory = Utils.findRequiredViewAsType(source, R.id.rl_coins_history, "field 'mRlCoinsHistory'", RelativeLayout.class);
    // Field names and ids don't always match. mImgInviteFriend reads the view with id
    // ll_addFriend, and mIvMessage reads rl_message as a RelativeLayout, so search by id when
    // editing the layout.
    target.mImgInviteFriend = Utils.findRequiredViewAsType(source, R.id.ll_addFriend, "field 'mImgInviteFriend'", ImageView.class);
    target.mTvMeFaq = Utils.findRequiredViewAsType(source, R.id.tv_me_faq, "field 'mTvMeFaq'", TextView.class);
    target.mTvMeFeedbackUs = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_us, "field 'mTvMeFeedbackUs'", TextView.class);
    target.mTvMeLang = Utils.findRequiredViewAsType(source, R.id.tv_me_lang, "field 'mTvMeLang'", TextView.class);
    target.mTvMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'mTvMeSetting'", TextView.class);
    target.mTvMeCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_me_check_update, "field 'mTvMeCheckUpdate'", TextView.class);
    target.mIvRedDots = Utils.findRequiredViewAsType(source, R.id.iv_jl176, "field 'mIvRedDots'", ImageView.class);
    // Both ad containers are required lookups, so the layout must keep them even when no ad is
    // placed in them.
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.ad_container_bottom, "field 'adContainerBottom'", LinearLayout.class);
    target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.ad_container_float, "field 'adContainerFloat'", LinearLayout.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mIvMessage'", RelativeLayout.class);
    target.mIvMessageDot = Utils.findRequiredViewAsType(source, R.id.tv_mg_count, "field 'mIvMessageDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment after this binding has let it go.
    AwardMeHappyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment's view fields are null while the fragment instance may live on.
    // Any code that touches them after unbind sees null.
    target.operateView = null;
    target.mImgMeHead = null;
    target.mTvMeName = null;
    target.mTvMeCode = null;
    target.mLlRupees = null;
    target.mTvInvite = null;
    target.mRlMeFaq = null;
    target.mTvWithdraw = null;
    target.mTvInvite_item = null;
    target.mTvInviteCopy = null;
    target.mTvRank = null;
    target.mTvIncomeHistory = null;
    target.mTvCoinsBalance = null;
    target.mTvBalance = null;
    target.mTvTodayCoins = null;
    target.mRlCoinsHistory = null;
    target.mImgInviteFriend = null;
    target.mTvMeFaq = null;
    target.mTvMeFeedbackUs = null;
    target.mTvMeLang = null;
    target.mTvMeSetting = null;
    target.mTvMeCheckUpdate = null;
    target.mIvRedDots = null;
    target.adContainerBottom = null;
    target.adContainerFloat = null;
    target.mIvMessage = null;
    target.mIvMessageDot = null;
  }
}
