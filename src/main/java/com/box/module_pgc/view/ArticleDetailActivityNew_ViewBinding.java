/*
 * Wires the new article detail screen's fields to views in its layout and releases them again. The
 * constructor looks up each id in source, checks that the view exists, casts it to the field's
 * type and stores it in the target's field. unbind nulls the same fields and can run only once.
 * The constructor needs source to hold the inflated layout, since every lookup is required.
 */
package com.box.module_pgc.view;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.box.lib_common.widget.gold.FloatMoveView;
import com.box.module_pgc.widget.ScrollView4Web;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.module_pgc.R;

/**
 * Keeps the target only until unbind; a null target marks the bindings as cleared.
 */
public class ArticleDetailActivityNew_ViewBinding implements Unbinder {
  private ArticleDetailActivityNew target;

  /**
   * A missing id, or a view of another class, throws at once with the quoted field name in the
   * message, rather than leaving a field null.
   */
  @UiThread
  public ArticleDetailActivityNew_ViewBinding(ArticleDetailActivityNew target, View source) {
    this.target = target;

    target.mCoverH5Error = Utils.findRequiredViewAsType(source, R.id.mCoverH5Error, "field 'mCoverH5Error'", LinearLayout.class);
    target.mProgressH5 = Utils.findRequiredViewAsType(source, R.id.mProgressH5, "field 'mProgressH5'", ProgressBar.class);
    // vsNetError holds the stub itself. Once the stub is inflated it removes itself from its
    // parent, so this field then refers to a detached stub.
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
    // The layout's classes must match exactly: ScrollView4Web for the scroller, and WebView for
    // mWebView and mWebView2.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView4Web.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mWebView2 = Utils.findRequiredViewAsType(source, R.id.mWebView2, "field 'mWebView2'", WebView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.ivFBShare = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFBShare'", ImageView.class);
    target.ivWAShare = Utils.findRequiredViewAsType(source, R.id.iv_whatsapp, "field 'ivWAShare'", ImageView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // footerDivide, ivSideGold, llCoins and ivMore are fetched without a cast, so a view of any
    // class under those ids fits their fields.
    target.footerDivide = Utils.findRequiredView(source, R.id.footer_divide, "field 'footerDivide'");
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.rl_user_bar_and_like, "field 'subView'", RelativeLayout.class);
    target.mIvFloatingEntry = Utils.findRequiredViewAsType(source, R.id.ivFloatingEntry, "field 'mIvFloatingEntry'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.floatmove = Utils.findRequiredViewAsType(source, R.id.floatmove, "field 'floatmove'", FloatMoveView.class);
    target.rlUserBar = Utils.findRequiredViewAsType(source, R.id.rl_user_bar, "field 'rlUserBar'", RelativeLayout.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    target.ivSideGold = Utils.findRequiredView(source, R.id.ivSideGold, "field 'ivSideGold'");
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tvCoins, "field 'tvCoins'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", LinearLayout.class);
    target.llCoins = Utils.findRequiredView(source, R.id.llCoins, "field 'llCoins'");
    target.tvToastView = Utils.findRequiredViewAsType(source, R.id.tvToastView, "field 'tvToastView'", TextView.class);
    // Five ad containers are bound here, each a LinearLayout under its own id. The older detail
    // screen binds the same fields to ids with other names.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.adContainerAboveRe = Utils.findRequiredViewAsType(source, R.id.adContainerAboveRe, "field 'adContainerAboveRe'", LinearLayout.class);
    target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adContainerBottom, "field 'adContainerBottom'", LinearLayout.class);
    target.adContainerTop = Utils.findRequiredViewAsType(source, R.id.adContainerTop, "field 'adContainerTop'", LinearLayout.class);
    target.adContainerWeb = Utils.findRequiredViewAsType(source, R.id.adContainerWeb, "field 'adContainerWeb'", LinearLayout.class);
    target.networkErrorll = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'networkErrorll'", LinearLayout.class);
    target.rlUserToolbar = Utils.findRequiredViewAsType(source, R.id.rl_user_toolbar, "field 'rlUserToolbar'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    // Both lists accept any RecyclerView here, whereas the older screen requires MkitRecyclerView.
    target.rvRelated = Utils.findRequiredViewAsType(source, R.id.rv_related, "field 'rvRelated'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivityNew target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so any later unbind fails at the check
    // above.
    this.target = null;

    // Nulling every field lets the views be collected while the activity object still exists. Any
    // use of these fields after this point sees null.
    target.mCoverH5Error = null;
    target.mProgressH5 = null;
    target.vsNetError = null;
    target.scrollView = null;
    target.mWebView = null;
    target.mWebView2 = null;
    target.ivLoading = null;
    target.ivFBShare = null;
    target.ivWAShare = null;
    target.llShare = null;
    target.tvShare = null;
    target.footerDivide = null;
    target.tvLike = null;
    target.subView = null;
    target.mIvFloatingEntry = null;
    target.ivBack = null;
    target.floatmove = null;
    target.rlUserBar = null;
    target.tvGuide = null;
    target.ivSideGold = null;
    target.tvCoins = null;
    target.rlRoot = null;
    target.llCoins = null;
    target.tvToastView = null;
    target.adContainer = null;
    target.adContainerAboveRe = null;
    target.adContainerBottom = null;
    target.adContainerTop = null;
    target.adContainerWeb = null;
    target.networkErrorll = null;
    target.rlUserToolbar = null;
    target.ivMore = null;
    target.rvRelated = null;
    target.rvRecommend = null;
  }
}
