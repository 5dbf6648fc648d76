/*
 * Wires the older article detail screen's fields to views in its layout and clears them in unbind.
 * It fills the same kinds of fields as the new screen's binding, and adds comment views, follow
 * buttons, labels and a second set of author views. Many fields read ids with other names, such as
 * tvCoins from centerTextView. Every lookup is required and typed, so the layout must contain each
 * id with a matching class before this runs.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.box.lib_common.widget.gold.FloatMoveView;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.lib_social.comment.CommentView;
import com.box.lib_social.comment.EditCommentView;
import com.box.module_pgc.widget.ScrollView4Web;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

/**
 * Holds the target until unbind; after that, a second unbind throws.
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Each line reads one id from source, checks that the view exists and has the field's class,
   * then stores it. The first failure throws with the quoted field name, so the fields after it
   * stay unset.
   */
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // The stub id here is view_stub_network_error, not vs_net_error as in the new screen's layout.
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.view_stub_network_error, "field 'vsNetError'", ViewStub.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.mIvFloatingEntry = Utils.findRequiredViewAsType(source, R.id.view_floating_entry, "field 'mIvFloatingEntry'", ImageView.class);
    // Both lists must be MkitRecyclerView in this layout.
    target.rvRelated = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rvRelated'", MkitRecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", MkitRecyclerView.class);
    target.rlRecommendLabel = Utils.findRequiredViewAsType(source, R.id.rl_recommend_label, "field 'rlRecommendLabel'", RelativeLayout.class);
    target.rlRelatedLabel = Utils.findRequiredViewAsType(source, R.id.rl_related_label, "field 'rlRelatedLabel'", RelativeLayout.class);
    target.llCoins = Utils.findRequiredView(source, R.id.ll_coins, "field 'llCoins'");
    // The toolbar's avatar, author and follow / following views are bound as separate fields from
    // the in-page ones; the _sub avatar and author views come further down.
    target.ivAvatarToolBar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_tool_bar, "field 'ivAvatarToolBar'", ImageView.class);
    target.tvAuthorToolBar = Utils.findRequiredViewAsType(source, R.id.tv_author_tool_bar, "field 'tvAuthorToolBar'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.tvFollowToolbar = Utils.findRequiredViewAsType(source, R.id.tv_follow_toolbar, "field 'tvFollowToolbar'", TextView.class);
    target.tvFollowingToolbar = Utils.findRequiredViewAsType(source, R.id.tv_following_toolbar, "field 'tvFollowingToolbar'", TextView.class);
    // From here on, several fields read ids with other names: tvCoins comes from centerTextView.
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.centerTextView, "field 'tvCoins'", TextView.class);
    // These fields are typed as the social library's CommentView and EditCommentView, so the
    // layout must use those classes under these ids.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'mCommentView'", CommentView.class);
    target.mEditCommentView = Utils.findRequiredViewAsType(source, R.id.edittext_comment, "field 'mEditCommentView'", EditCommentView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mWebView2 = Utils.findRequiredViewAsType(source, R.id.web_view2, "field 'mWebView2'", WebView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView4Web.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    // tvToastView reads common_dialog, and the next field, tvGuide, reads awardGuide.
    target.tvToastView = Utils.findRequiredViewAsType(source, R.id.common_dialog, "field 'tvToastView'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.awardGuide, "field 'tvGuide'", TextView.class);
    target.llRelatedLabel = Utils.findRequiredViewAsType(source, R.id.ll_related_label, "field 'llRelatedLabel'", LinearLayout.class);
    target.llRecommendLabel = Utils.findRequiredViewAsType(source, R.id.ll_recommend_label, "field 'llRecommendLabel'", LinearLayout.class);
    target.llRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'llRelated'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.ivWAShare = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWAShare'", ImageView.class);
    target.ivFBShare = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFBShare'", ImageView.class);
    // subView comes from follow_view here, and from rl_user_bar_and_like in the new screen.
    target.subView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'subView'", RelativeLayout.class);
    // None of the five ad container fields shares its id's name: they read ll_detail_bottom,
    // item_top, ad_relate_container, ad_web_container and ad_main_container.
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'adContainerBottom'", LinearLayout.class);
    target.adContainerTop = Utils.findRequiredViewAsType(source, R.id.item_top, "field 'adContainerTop'", LinearLayout.class);
    target.adContainerAboveRe = Utils.findRequiredViewAsType(source, R.id.ad_relate_container, "field 'adContainerAboveRe'", LinearLayout.class);
    target.adContainerWeb = Utils.findRequiredViewAsType(source, R.id.ad_web_container, "field 'adContainerWeb'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_main_container, "field 'adContainer'", LinearLayout.class);
    target.ivAvatarSub = Utils.findRequiredViewAsType(source, R.id.iv_avatar_sub, "field 'ivAvatarSub'", ImageView.class);
    target.tvAuthorSub = Utils.findRequiredViewAsType(source, R.id.tv_author_sub, "field 'tvAuthorSub'", TextView.class);
    target.rlUserBar = Utils.findRequiredViewAsType(source, R.id.rl_user_bar, "field 'rlUserBar'", RelativeLayout.class);
    target.rlUserToolbar = Utils.findRequiredViewAsType(source, R.id.rl_user_toolbar, "field 'rlUserToolbar'", RelativeLayout.class);
    // ivSideGold comes from side_gold and is kept as a plain View, as are ivMore and footerDivide
    // below and llCoins above.
    target.ivSideGold = Utils.findRequiredView(source, R.id.side_gold, "field 'ivSideGold'");
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    // tvTime is bound only in this screen; the new screen's binding has no such field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.floatmove = Utils.findRequiredViewAsType(source, R.id.floatmove, "field 'floatmove'", FloatMoveView.class);
    // ivLoading reads iv_detail_loading here and iv_loading in the new screen.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_detail_loading, "field 'ivLoading'", ImageView.class);
    target.footerDivide = Utils.findRequiredView(source, R.id.footer_divide, "field 'footerDivide'");
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // Throws on a second call, because target is already null once the first call has cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, so the views can be collected while the activity object lives
    // on. Code that touches these fields after unbind sees null.
    target.vsNetError = null;
    target.ivBack = null;
    target.tvReport = null;
    target.tvLike = null;
    target.mIvFloatingEntry = null;
    target.rvRelated = null;
    target.rvRecommend = null;
    target.rlRecommendLabel = null;
    target.rlRelatedLabel = null;
    target.llCoins = null;
    target.ivAvatarToolBar = null;
    target.tvAuthorToolBar = null;
    target.tvFollow = null;
    target.tvFollowing = null;
    target.tvFollowToolbar = null;
    target.tvFollowingToolbar = null;
    target.tvCoins = null;
    target.mCommentView = null;
    target.mEditCommentView = null;
    target.mWebView = null;
    target.mWebView2 = null;
    target.llShare = null;
    target.scrollView = null;
    target.rlRoot = null;
    target.tvToastView = null;
    target.tvGuide = null;
    target.llRelatedLabel = null;
    target.llRecommendLabel = null;
    target.llRelated = null;
    target.llRecommend = null;
    target.ivWAShare = null;
    target.ivFBShare = null;
    target.subView = null;
    target.adContainerBottom = null;
    target.adContainerTop = null;
    target.adContainerAboveRe = null;
    target.adContainerWeb = null;
    target.adContainer = null;
    target.ivAvatarSub = null;
    target.tvAuthorSub = null;
    target.rlUserBar = null;
    target.rlUserToolbar = null;
    target.ivSideGold = null;
    target.tvShare = null;
    target.ivMore = null;
    target.tvTime = null;
    target.floatmove = null;
    target.ivLoading = null;
    target.footerDivide = null;
  }
}
