/*
 * Shows one article and everything around it. onCreate injects the launch fields, rejects a
 * missing item and binds views. It then subscribes to the AwardViewModel before any request is
 * sent. Items opened from push, quickbar, share or award are fetched first and rendered from the
 * detail observer; other items render at once. Article HTML goes into one or two WebViews, and the
 * firstLoad counter, raised by page progress and then by scrolling, lazily builds the related and
 * recommended lists. The task-config and task-done observers drive reading rewards, coin
 * animations, the floating clock and login prompts. mNews is shared by nearly every method, and a
 * detail result replaces it.
 */
package com.box.module_pgc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.consts.PackageConsts;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.ReadStatus;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.entities.award.TaskArticleInfo;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.weight.FoundPiecesAlert;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.MkitReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.FloatingTextPopup;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.gold.FloatMoveView;
import com.box.lib_common.widget.recyclerview.MkitRecyclerView;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.box.lib_social.comment.CommentView;
import com.box.lib_social.comment.EditCommentView;
import com.box.lib_social.share.ShareGoldAlert;
import com.box.lib_social.share.ShareResultManager;
import com.box.lib_social.share.ShareUtilsNewHelper;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.listener.OnRelatedClickListener;
import com.box.module_pgc.utils.ArticleActivityStack;
import com.box.module_pgc.utils.ArticleHtmlBuilder;
import com.box.module_pgc.utils.ArticleWebViewClient;
import com.box.module_pgc.view.adapter.ArticleRecommendAdapter;
import com.box.module_pgc.view.adapter.ArticleRelatedAdapter;
import com.box.module_pgc.widget.ScrollView4Web;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/pgc/activity/ArticleDetail")
@Deprecated
public class ArticleDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener, OnRelatedClickListener {

    /**
     * This stub is inflated lazily by setNetError on first use, so network_error and refresh stay
     * null until a load has failed.
     */
    @BindView(R2.id.view_stub_network_error)
    ViewStub vsNetError;
    LinearLayout network_error;
    ImageView refresh;

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_report)
    TextView tvReport;
    @BindView(R2.id.tv_like)
    TextView tvLike;
    @BindView(R2.id.view_floating_entry)
    ImageView mIvFloatingEntry;
    @BindView(R2.id.rv_related)
    MkitRecyclerView rvRelated;
    @BindView(R2.id.rv_recommend)
    MkitRecyclerView rvRecommend;
    @BindView(R2.id.rl_recommend_label)
    RelativeLayout rlRecommendLabel;
    @BindView(R2.id.rl_related_label)
    RelativeLayout rlRelatedLabel;
    @BindView(R2.id.ll_coins)
    View llCoins;
    @BindView(R2.id.iv_avatar_tool_bar)
    ImageView ivAvatarToolBar;
    @BindView(R2.id.tv_author_tool_bar)
    TextView tvAuthorToolBar;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    @BindView(R2.id.tv_following)
    TextView tvFollowing;
    @BindView(R2.id.tv_follow_toolbar)
    TextView tvFollowToolbar;
    @BindView(R2.id.tv_following_toolbar)
    TextView tvFollowingToolbar;

    /**
     * Holds the article body passed to ArticleHtmlBuilder. It is set from mNews.getContent() in
     * initView and in the detail observer.
     */
    private String mContent;
    @BindView(R2.id.centerTextView)
    TextView tvCoins;
    @BindView(R2.id.recycler_comment)
    CommentView mCommentView;
    @BindView(R2.id.edittext_comment)
    EditCommentView mEditCommentView;
    @BindView(R2.id.web_view)
    WebView mWebView;
    @BindView(R2.id.web_view2)
    WebView mWebView2;
    /**
     * Injected from the "news" extra and replaced by the fetched detail in the detail observer.
     * onCreate leaves through backToMain when it is null or has no uuid, and most later methods
     * dereference it without a check.
     */
    @Autowired(name = "news")
    public NewsFeedItem mNews;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.scroll_view)
    ScrollView4Web scrollView;
    @BindView(R2.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R2.id.common_dialog)
    TextView tvToastView;
    @BindView(R2.id.awardGuide)
    TextView tvGuide;
    @BindView(R2.id.ll_related_label)
    LinearLayout llRelatedLabel;
    @BindView(R2.id.ll_recommend_label)
    LinearLayout llRecommendLabel;
    @BindView(R2.id.ll_related)
    LinearLayout llRelated;
    @BindView(R2.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R2.id.iv_whatsapp)
    ImageView ivWAShare;
    @BindView(R2.id.iv_facebook)
    ImageView ivFBShare;
    @BindView(R2.id.follow_view)
    RelativeLayout subView;
    @BindView(R2.id.ll_detail_bottom)
    LinearLayout adContainerBottom;
    @BindView(R2.id.item_top)
    LinearLayout adContainerTop;
    @BindView(R2.id.ad_relate_container)
    LinearLayout adContainerAboveRe;
    @BindView(R2.id.ad_web_container)
    LinearLayout adContainerWeb;
    @BindView(R2.id.ad_main_container)
    LinearLayout adContainer;
    @BindView(R2.id.iv_avatar_sub)
    ImageView ivAvatarSub;
    @BindView(R2.id.tv_author_sub)
    TextView tvAuthorSub;
    @BindView(R2.id.rl_user_bar)
    RelativeLayout rlUserBar;
    @BindView(R2.id.rl_user_toolbar)
    RelativeLayout rlUserToolbar;
    @BindView(R2.id.side_gold)
    View ivSideGold;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    @BindView(R2.id.iv_more)
    View ivMore;
    @Autowired
    public int ptype;
    @Autowired
    public int atype;
    private long mStartTime;
    private long mEndTime;
    private ArticleRecommendAdapter mRecommendAdapter;
    private AdAdapterWrapper mRecommendAdapterWrapper;
    private ArticleRelatedAdapter mRelatedAdapter;
    private AdAdapterWrapper mRelatedAdapterWrapper;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    private AwardViewModel mArticleDetailViewModel;
    /**
     * Entry source. It decides whether onCreate fetches detail before rendering, which like-source
     * code checkLikeFrom picks, and what the analytics events carry.
     */
    @Autowired(name = "from")
    public String from;
    /**
     * Defaults to -1 when the Intent lacks the extra. It is forwarded to queryDetailData, comment
     * setup and read reporting, and userGuidance compares it with the push-source constants.
     */
    @Autowired
    public int afrom = -1;
    /**
     * Set when a detail load returns null, so the next successful result hides the error view and
     * runs initView again instead of only loadWeb.
     */
    private boolean isNetError;
    /**
     * Copied from Constants.ARTICLE_INNER_AD_SECTION in onCreate. When positive, mWebView2 is also
     * configured, may receive the second HTML part, takes part in the scroll thresholds and is
     * destroyed in onDestroy.
     */
    private int hasWeb2;
    private AwardTaskGuideAlert awardTaskGuideAlert;
    /**
     * Gates startAnimator so only one side-gold slide runs at a time. endAnimator's end listener
     * sets it back to true.
     */
    private boolean isAnimatorFinish = true;
    /**
     * Like count shown on tvLike. It only rises: through max comparisons with server and local
     * counts, and by one when the user likes.
     */
    private int mLikeCount;
    /**
     * Source code chosen by checkLikeFrom and passed to LikeHelper.likeArticle2 when the user
     * likes.
     */
    private int mLikeFrom;
    /**
     * Makes sure the scroll-triggered getTaskDone for awardAct 2 is sent only once. The task-done
     * onError clears it so a later scroll can retry.
     */
    private boolean isTaskRequest = false;

    /**
     * True only when from is "uhome". It makes loadContent send cid "0", skips the author block in
     * initSubDataIfReady and keeps the toolbar user bar hidden on scroll.
     */
    private boolean fromWeMedia;

    /**
     * Depth of chained article opens. onRelatedClick passes taskCount + 1 to the next article, and
     * onCreate trims the article stack when it exceeds 2.
     */
    @Autowired
    public int taskCount;

    /**
     * Set only by the task-config observer, and only while views are bound. Until then the scroll
     * rewards, the touch-driven clock and the scroll guide are all skipped.
     */
    private TaskConfig mTaskConfig;
    /**
     * Set on the first scroll. showScrollGuideIfIdle shows the guide only when this is still false
     * 3 seconds after scrollEvent.
     */
    private boolean isScroll = false;
    //当前滚动的位置
    private int currentPosition = 0;
    /**
     * The caller's list position, sent back in the update_update event and to ShareResultManager.
     */
    @Autowired
    public int position;

    /**
     * Latest floating entries from the view model. The entry click handler scans this list at
     * click time, not at subscription time.
     */
    private List<FloatingEntryBean> mFloatingList;
    private Unbinder unbinder;
    @BindView(R2.id.floatmove)
    FloatMoveView floatmove;
    private FloatingTextPopup mGoodView;

    /**
     * 滚回顶部
     */
    private void scrollToTop() {
        if (scrollView != null) {
            scrollView.fullScroll(NestedScrollView.FOCUS_UP);
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("scrollToBack");
            builder.build(mContext).sendBeanLog();
        }
    }

    /**
     * Runs on every scroll once scrollEvent has attached it. It toggles the compact author bar,
     * loads comments at the bottom, advances firstLoad to build the related and recommended lists,
     * and starts the reading-reward trigger.
     */
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Rect rect = new Rect();
        isScroll = true;
        // When subView is fully on screen (its visible rect matches its full size), the toolbar
        // copy of the author bar is hidden. When subView is entirely off screen and an author
        // exists, the toolbar copy is shown. A partly visible subView leaves the bar as it is.
        if (subView.getGlobalVisibleRect(rect) && subView.getHeight() == rect.height() && subView.getWidth() == rect.width()) {
            rlUserBar.setVisibility(View.INVISIBLE);
        } else if (!subView.getGlobalVisibleRect(rect) && mNews.getAuthor() != null && !fromWeMedia) {
            rlUserBar.setVisibility(View.VISIBLE);
        }
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // For example, 3000 px of content in an 1800 px viewport reaches the bottom at scrollY
        // 1200. Comments are requested each time the bottom is hit.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            // 已到底部
            mCommentView.getCommentList();
        }
        // half is half the total article height across one or both web views. For web views of
        // 2000 and 1000 px, half is 1500. webHeight is the bottom edge of the last article web
        // view.
        int half = hasWeb2 > 0 ? (mWebView.getHeight() + mWebView2.getHeight()) / 2 : mWebView.getHeight() / 2;
        int webHeight = hasWeb2 > 0 ? mWebView2.getBottom() : mWebView.getBottom();
        // firstLoad is 0 until page progress passes 90, becomes 1 in ArticleChromeClient, 2 after
        // initRelated and 3 after initRecommend. Because the two checks run in sequence, one long
        // scroll can build both lists in the same call. For example, with the top at 0 and half at
        // 1500, a viewport bottom of 1600 builds the related list, and a viewport bottom at
        // webHeight also builds the recommended list.
        if (firstLoad > 0) {
            if (firstLoad <= 1) {
                if (v.getMeasuredHeight() + scrollY >= mWebView.getTop() + half) {
                    firstLoad++;
                    initRelated();
                }
            }
            if (firstLoad <= 2) {
                if (v.getMeasuredHeight() + scrollY >= webHeight) {
                    firstLoad++;
                    initRecommend();
                }
            }
        }
        // The reward triggers once scrollY passes subView's height times the configured sliding
        // distance. For example, a height of 200 and "1.5" gives a threshold of 300 px.
        if (mTaskConfig != null && mTaskConfig.getSlidingDistance() != null) {
            float distance = Float.valueOf(mTaskConfig.getSlidingDistance());
            if (scrollY > subView.getHeight() * distance) {
                if (mTaskConfig.getAwardAct() == 2) {
                    // Logged-out users return here for awardAct 2, which also skips the side-gold
                    // animation below.
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        return;
                    }
                    // Only one task-done request is sent per screen unless its onError resets
                    // isTaskRequest.
                    if (!isTaskRequest && !TextUtils.isEmpty(mNews.getUuid())) {
                        isTaskRequest = true;
                        mArticleDetailViewModel.getTaskDone(String.valueOf(mTaskConfig.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                    }
                }
                if (isAnimatorFinish) {
                    isAnimatorFinish = false;
                    startAnimator();
                }
            }
        }
    }

    /**
     * Maps the entry source to the like-source code. push and quickbar also log user_active "0",
     * and share logs user_active "1". An empty or unknown source gives 0.
     */
    private void checkLikeFrom() {
        if (TextUtils.isEmpty(from)) {
            mLikeFrom = 0;
            return;
        }
        switch (from) {
            case "push":
                mLikeFrom = 11;
                new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "0");
                break;
            case "quickbar":
                mLikeFrom = 2;
                new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "0");
                break;
            case "share":
                new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "1");
                mLikeFrom = 13;
                break;
            case "award":
                mLikeFrom = 12;
                break;
            case "uhome":
                mLikeFrom = 14;
                break;
            default:
                mLikeFrom = 0;
        }
    }

    /**
     * Applies the same settings to each article web view. JavaScript is enabled so page scripts
     * can reach JavascriptBridge under the name "javascriptInterface". ArticleWebViewClient
     * receives initSubDataIfReady as its callback. Safe Browsing is turned off only on API 26 and
     * above, where that setting exists.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void webSetSet(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webView.addJavascriptInterface(new JavascriptBridge(this), "javascriptInterface");
        webView.setWebChromeClient(new ArticleChromeClient());
        webView.setWebViewClient(new ArticleWebViewClient(this, this::initSubDataIfReady));
        if (Build.VERSION.SDK_INT >= 26) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    /**
     * Each web view gets its own instance, but firstLoad is shared. The reveal below therefore
     * runs once per screen: for whichever view first reports progress over 90 while firstLoad is
     * still 0.
     */
    private class ArticleChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A null ivLoading means views are not bound, so nothing below would be valid.
            if (ivLoading == null) {
                return;
            }
            // The loading image is hidden on any progress update, not only at the threshold.
            ivLoading.setVisibility(View.GONE);
            if (newProgress > 90) {
                if (firstLoad > 0) {
                    return;
                }
                firstLoad++;
                tvReport.setVisibility(View.VISIBLE);
                tvLike.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                footerDivide.setVisibility(View.VISIBLE);
                mCommentView.setVisibility(View.VISIBLE);
                mEditCommentView.setVisibility(View.VISIBLE);
                // The new-user gold alert appears only for the award entry, only while the
                // isFirstGetGoldCoins flag is unset, and only for an unread item. The flag is
                // saved before showing, so the alert appears at most once.
                if (TextUtils.equals("award", from)) {
                    // 第一次进入awardBanner是否获得过新人金币
                    if (!SharedPrefUtil.getBoolean(mContext, "isFirstGetGoldCoins", false)) {
                        // 如果没读过本条新闻再出弹窗
                        if (!mNews.isRead()) {
                            SharedPrefUtil.saveBoolean(mContext, "isFirstGetGoldCoins", true);
                            ShareGoldAlert shareGoldAlert = new ShareGoldAlert(ArticleDetailActivity.this);
                            shareGoldAlert.setCancelable(false);
                            shareGoldAlert.show();
                            shareGoldAlert.setCloseListener(new SafeClickListener(view1 -> {
                                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("alert_dismiss");
                                shareGoldAlert.dismiss();
                            }));
                            shareGoldAlert.setShareListener(new SafeClickListener(view1 -> {
                                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("alert_share");
                                shareGoldAlert.dismiss();
                                if (!TextUtils.isEmpty(mNews.getUuid())) {
                                    // Share type 2 is passed here, the same type onClick uses for
                                    // the WhatsApp, more and share buttons.
                                    ShareUtilsNewHelper.shareArticle(ArticleDetailActivity.this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(),
                                            2, ArticleChromeClient.this.getClass().getSimpleName());
                                }
                            }));
                        }
                    }
                }
                // Each ad container asks for its own channel id with the article's category and
                // uuid. No ads are requested when the uuid is empty.
                if (!TextUtils.isEmpty(mNews.getUuid())) {
                    MkitAdManager.showAdWithChannel(adContainerTop, ArticleDetailActivity.this, 10, mNews.getCid(), mNews.getUuid(), 0);
                    MkitAdManager.showAdWithChannel(adContainerWeb, ArticleDetailActivity.this, 26, mNews.getCid(), mNews.getUuid(), 0);
                    MkitAdManager.showAdWithChannel(adContainer, ArticleDetailActivity.this, 2, mNews.getCid(), mNews.getUuid(), 0);
                    MkitAdManager.showAdWithChannel(adContainerBottom, ArticleDetailActivity.this, 23, mNews.getCid(), mNews.getUuid(), 0);
                    MkitAdManager.showAdWithChannel(adContainerAboveRe, ArticleDetailActivity.this, 53, mNews.getCid(), mNews.getUuid(), 0);
                }
            }
        }
    }

    /**
     * Requests the task config with the current uuid and strategy id. The result arrives in the
     * getTaskConfig observer. It is called from onCreate and again after login events.
     */
    private void checkTaskAFrom() {
        mArticleDetailViewModel.taskConfig("", mNews.getUuid(), mNews.getStrategyId(), 0, 0);
    }

    /**
     * Loads an empty page and clears history, then detaches the view from its parent before
     * destroying it.
     */
    private void clearWebView(WebView webView) {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    /**
     * mStartTime marks the start of the reading interval that onPause measures. WEMEDIA_STATE 1
     * shows "following", 0 shows "follow", and any other value (onDestroy sets -1) leaves the
     * buttons unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
        TextCheckHelper.checkTextEmptyQuiet(this, "文章详情页", true);
        if (Constants.WEMEDIA_STATE == 1) {
            showFollowState(true);
        } else if (Constants.WEMEDIA_STATE == 0) {
            showFollowState(false);
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before mNews is checked, because mNews is only filled by it.
        ARouter.getInstance().inject(this);
        // Returns before setContentView, so with a missing item no views are bound and ButterKnife
        // is never called.
        if (mNews == null || mNews.getUuid() == null) {
            backToMain();
            return;
        }
        SharedPrefUtil.saveBoolean(this, "red", true);
        SharedPrefUtil.saveLong(mContext, "full_screen_open_time", System.currentTimeMillis());
        setContentView(R.layout.article_activity_detail);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        ArticleActivityStack.getInstance().add(this);

        // The ViewModel is fetched and every observer is attached before loadContent,
        // checkTaskAFrom and initFloatingEntry send their requests.
        mArticleDetailViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);
        subscribeToModel();

        hasWeb2 = Constants.ARTICLE_INNER_AD_SECTION;
        webSetSet(mWebView);
        // The second web view is only configured when the inner ad section is enabled.
        if (hasWeb2 > 0) {
            webSetSet(mWebView2);
        }
        ImageRequestBuilder.with(this).load(R.raw.rozbuzz, ivLoading);
        if (TextUtils.equals(from, "uhome")) {
            fromWeMedia = true;
        }
        // These sources first fetch the full detail, and initView then runs from the detail
        // observer; swipe-back is disabled for them. Every other source renders directly from the
        // passed item.
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") ||
                TextUtils.equals(from, "share") || TextUtils.equals(from, "award")) {
            setSwipeBackEnable(false);
            loadContent();
        } else {
            initView();
        }
        // Trims older article screens once the chain is deeper than two opens.
        if (taskCount > 2) {
            ArticleActivityStack.getInstance().trimActivities();
        }
        SafeClickListener clickListener = new SafeClickListener(this);
        ivBack.setOnClickListener(clickListener);
        checkLikeFrom();
        checkTaskAFrom();
        //发送详情页的打开日志
        AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
        event.setEventName("content_detail");
        event.putParam("uuid", mNews.getUuid());
        event.putParam("click_type", from);
        event.send();
        mArticleDetailViewModel.initFloatingEntry();
    }

    /**
     * We-media articles are queried with category "0" instead of the item's own category. The
     * result comes back through getDetailData.
     */
    private void loadContent() {
        String catId = mNews.getCid();
        String cid = fromWeMedia ? "0" : catId;
        mArticleDetailViewModel.queryDetailData(from, afrom, cid, mNews);
    }

    /**
     * Retry from the error view: hides the error, then reloads through the same path as the first
     * load.
     */
    private void onRetryClick(View view) {
        setNetError(View.GONE);
        ivLoading.setVisibility(View.GONE);
        loadContent();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * login_success_award requests the task config again, closes the login prompts and may show
     * the scroll guide. user_guide_result logs "finish_" plus the login status string and also
     * refreshes the task config.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        String action = event.getName();
        if (action.equals("login_success_award")) {
            checkTaskAFrom();
            closeDialog();
            showScrollGuide();
        } else if (action.equals("user_guide_result")) {
            // 引导用户登录
            LoginStatus loginStatus = (LoginStatus) event.getData();
            if (loginStatus != null) {
                String status = (String) loginStatus.getData();
                String data = "finish_" + status;
                new LogReporter.Builder().build(mContext).sendSimpleLog(data);
                checkTaskAFrom();
                closeDialog();
            }
        }
    }

    /**
     * 加载新闻内容
     */
    private void loadWeb() {
        // buildHtml returns the HTML pages in order. The first always goes to mWebView. The second
        // is shown in mWebView2 only when hasWeb2 is positive and a second part exists; otherwise
        // mWebView2 is hidden.
        List<String> urlAndHtmLList = ArticleHtmlBuilder.buildHtml(this, mContent, mNews.getTitle(),
                mNews.getCovers(), hasWeb2);
        mWebView.loadDataWithBaseURL(null, urlAndHtmLList.get(0), "text/html", "utf-8", null);
        if (hasWeb2 > 0 && urlAndHtmLList.size() > 1) {
            mWebView2.setVisibility(View.VISIBLE);
            mWebView2.loadDataWithBaseURL(null, urlAndHtmLList.get(1), "text/html", "utf-8", null);
        } else {
            mWebView2.setVisibility(View.GONE);
        }
    }

    private void subscribeToModel() {
        mArticleDetailViewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem news) {
                ivLoading.setVisibility(View.GONE);
                if (news == null) {
                    isNetError = true;
                    setNetError(View.VISIBLE);
                } else if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") ||
                        TextUtils.equals(from, "share") || TextUtils.equals(from, "award") || TextUtils.equals(from, "stepart")) {
                    // 如果请求详情成功，直接赋值
                    mNews = news;
                    initView();
                } else {
                    mNews = news;
                    mContent = mNews.getContent();
                    int totalCount = mNews.getLikeCount();
                    // Keeps the larger of the current and server counts. Local 5 and server 3
                    // shows 5, so a like made on this screen is not overwritten by a lagging
                    // server value.
                    mLikeCount = mLikeCount > totalCount ? mLikeCount : totalCount;
                    if (mLikeCount == 0) {
                        if (tvLike != null) {
                            tvLike.setText(getResources().getString(R.string.like));
                        }
                    } else {
                        if (tvLike != null) {
                            tvLike.setText(String.valueOf(mLikeCount));
                        }
                    }
                    if (isNetError) {
                        isNetError = false;
                        setNetError(View.GONE);
                        initView();
                    } else {
                        loadWeb();
                    }
                }
            }

            @Override
            protected void onError(Exception error) {
                // A failed detail load removes the cached detail for this uuid.
                if (mNews != null) {
                    PgcDetailCache pgcDetailCache = new PgcDetailCache(mContext);
                    if (!TextUtils.isEmpty(mNews.getUuid()))
                        pgcDetailCache.deleteDetailContent(mNews.getUuid());
                }
            }
        });
        mArticleDetailViewModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> newsBeanList) {
                // An empty or null list leaves the related section hidden. mRelatedAdapter exists
                // here because initRelated creates it before sending queryRelated.
                if (newsBeanList != null && newsBeanList.size() > 0) {
                    llRelated.setVisibility(View.VISIBLE);
                    llRelatedLabel.setVisibility(View.GONE);
                    rlRelatedLabel.setVisibility(View.VISIBLE);
                    mRelatedAdapter.setShowImage(true);
                    mRelatedAdapter.updateDataList(newsBeanList);
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getRecommendData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> newsBeanList) {
                // The "more" footer is removed and added again on each page so it stays last. An
                // empty result removes it, which ends paging.
                if (newsBeanList != null && newsBeanList.size() > 0) {
                    llRecommend.setVisibility(View.VISIBLE);
                    llRecommendLabel.setVisibility(View.GONE);
                    rlRecommendLabel.setVisibility(View.VISIBLE);
                    mRecommendAdapter.updateDataList(newsBeanList);
                    mRecommendAdapterWrapper.removeFooterView();
                    mRecommendAdapterWrapper.addFooterView(R.layout.pgc_recommend_more);
                } else {
                    mRecommendAdapterWrapper.removeFooterView();
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getSubscribeStatus().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean isSubscribe) {
                if (isSubscribe != null) {
                    // A known follow status resets the shared INTENT_POS to -1 before the buttons
                    // are updated.
                    Constants.INTENT_POS = -1;
                    showFollowState(isSubscribe);
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getmTaskDone().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                // There are two independent steps. Any completed task with awardAct 1 or 2 plays
                // the coin animation with its income. For reading-length tasks (isAward 2) the
                // code then also syncs the clock's read count and, when there is an extra award,
                // shows the read-length message and a second coin animation.
                if (taskDone != null && 1 == taskDone.getTaskStatus() && null != mTaskConfig) {
                    if (mTaskConfig.getAwardAct() == 1 || mTaskConfig.getAwardAct() == 2) {
                        earnStartAnimator(taskDone.getIncome());
                    }
                }
                if (null == taskDone) {
                    return;
                }
                if (taskDone.getTaskStatus() != 1) {
                    return;
                }
                if (null == mTaskConfig) {
                    return;
                }
                if (mTaskConfig.getIsAward() == 2) {
                    if (null == mTaskConfig.getReadArticleLengthAward()) {
                        return;
                    }
                    floatmove.setServerReadCount(taskDone.getReadTimes());
                    if (taskDone.getAwardIncome() > 0) {
                        TaskConfig.ReadArticleLengthAwardBean readArticleLengthAwardBean = mTaskConfig.getReadArticleLengthAward();
                        // Minutes of reading needed equal the seconds per award times the award
                        // limit, divided by 60. For example, 60 s times 10 awards is 600 s, which
                        // shows as 10 minutes.
                        float mins = readArticleLengthAwardBean.getPreAwardSecond() * readArticleLengthAwardBean.getLimitAwardTotalCount() / 60;
                        floatmove.setTvToast(String.format(getString(R.string.have_read_10mins), (int) mins, readArticleLengthAwardBean.getCompleteExtraAward()));
                        earnStartAnimator(taskDone.getAwardIncome());
                    }
                }
            }

            @Override
            protected void onError(Exception error) {
                // Clearing the flag lets the next qualifying scroll send the task-done request
                // again.
                isTaskRequest = false;
            }
        });
        mArticleDetailViewModel.getTaskConfig().observe(this, new LifecycleObserver<TaskConfig>() {
            @Override
            protected void onDataChanged(@Nullable TaskConfig taskConfig) {
                if (null == taskConfig) {
                    return;
                }
                if (ivSideGold == null || scrollView == null) {
                    return;
                }
                mTaskConfig = taskConfig;
                if (!UserAccountManager.getInstance().isLoggedIn(mContext) && taskConfig.getIncome() > 0) {
                    // 用户引导
                    userGuidance(taskConfig.getIncome());
                    return;
                }
                if (taskConfig.getIsActivityUser() == 1) {
                    if (taskConfig.getIncome() > 0 || UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        if (!SharedPrefUtil.getBoolean(mContext, "article_task_finish", false)) {
                            mArticleDetailViewModel.taskArticleInfo();
                        }
                    }
                }
                if (taskConfig.getIsAward() == 1) {
                    if (taskConfig.getIncome() > 0 || UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        if (taskConfig.getAwardAct() == 1 && !TextUtils.isEmpty(mNews.getUuid())) {
                            mArticleDetailViewModel.getTaskDone(String.valueOf(taskConfig.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                        }
                    }
                }
                if (taskConfig.getIsAward() == 2 && 0 != taskConfig.getClocksStatus()) {
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        return;
                    }
                    startTime(taskConfig);
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getTaskArticleInfo().observe(this, new LifecycleObserver<TaskArticleInfo>() {
            @Override
            protected void onDataChanged(@Nullable TaskArticleInfo taskArticleInfo) {
                if (null == taskArticleInfo) {
                    return;
                }
                StringBuilder content = new StringBuilder();
                int readNum = taskArticleInfo.getReadNumDone();
                readNum = readNum == 0 ? 1 : readNum;
                content.append(String.format(getString(R.string.article_finish), readNum)).append("\n");
                int left = taskArticleInfo.getAwardReadNum() - readNum;
                // 如果读文章的数量是不够的，就告知用户还差多少篇文章才能获得金币；如果是够了就弹弹窗
                if (1 == taskArticleInfo.getIsFinish()) {
                    SharedPrefUtil.saveBoolean(mContext, "article_task_finish", true);
                    AwardTaskGuideAlert awardTaskGuideAlert = new AwardTaskGuideAlert(ArticleDetailActivity.this);
                    awardTaskGuideAlert.setLayoutId(R.layout.award_read_article_alert);
                    awardTaskGuideAlert.show();
                    // 继续任务点击
                    awardTaskGuideAlert.setContinueClickListener(view -> {
                        // Continue does nothing for logged-out users and leaves the alert open.
                        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                            return;
                        }
                        Routers.openAwardWebPage(Constants.EARN_MONEY_TASK, "新人活动页面");
                        awardTaskGuideAlert.dismiss();
                    });
                    awardTaskGuideAlert.setCloseClickListener(view -> awardTaskGuideAlert.dismiss());
                } else {
                    if (mNews.isRead()) {
                        return;
                    }
                    content.append(String.format(getString(R.string.article_left), left));
                    ToastUtils.showShortToastCentered(mContext, content.toString());
                    mNews.setRead(true);
                }
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getAwardCardData().observe(this, new LifecycleObserver<AwardCardBean>() {
            @Override
            protected void onDataChanged(@Nullable AwardCardBean data) {
                new FoundPiecesAlert(ArticleDetailActivity.this, data).show();
            }

            @Override
            protected void onError(Exception error) {

            }
        });
        mArticleDetailViewModel.getFloatingEntry().observe(this, new LifecycleObserver<List<FloatingEntryBean>>() {
            @Override
            protected void onDataChanged(@Nullable List<FloatingEntryBean> floatingEntryBeans) {
                mFloatingList = floatingEntryBeans;
                mIvFloatingEntry.setOnClickListener(new SafeClickListener(view -> {
                    AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
                    event.setEventName("article_flyer");
                    event.send();
                    for (FloatingEntryBean entryBean : mFloatingList) {
                        if (entryBean.getScope() == 6) {
                            mArticleDetailViewModel.gotoFloatingPage(ArticleDetailActivity.this, entryBean);
                            break;
                        }
                    }
                }));
                showFloatingEntry();
            }

            @Override
            protected void onError(Exception error) {
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Author details are only filled for non-we-media articles while the activity is alive and
     * subView is bound.
     */
    private void initSubDataIfReady() {
        if (!fromWeMedia && !isFinishing() && subView != null) {
            initSubData();
        }
    }

    /**
     * Keeps the larger of the current and computed like counts, shows the word "like" for 0, and
     * refreshes the comment count on the comment view.
     */
    private void updateLikeView(Integer integer) {
        mLikeCount = mLikeCount > integer ? mLikeCount : integer;
        String likeText = mLikeCount == 0 ? getResources().getString(R.string.like) : String.valueOf(mLikeCount);
        if (tvLike != null) {
            tvLike.setText(likeText);
        }
        if (mCommentView != null && mNews != null) {
            mCommentView.setCommentCount(mNews.getCommentCount());
        }
    }

    /**
     * Runs on the IO scheduler. With a uuid, it returns the larger of the server like count and
     * the count stored locally by LikeHelper. The incoming value is returned only when the uuid is
     * empty.
     */
    private Integer computeLikeCount(Integer integer) {
        int likeCount = integer;
        if (!TextUtils.isEmpty(mNews.getUuid())) {
            likeCount = mNews.getLikeCount();
            int totalCount = mNews.getCommentCount();
            int localLikeCount = LikeHelper.getLikeCount2(mContext, mNews.getUuid());
            likeCount = likeCount > localLikeCount ? likeCount : localLikeCount;
            totalCount = mNews.getCommentCount() > totalCount ? mNews.getCommentCount() : totalCount;
            mNews.setCommentCount(totalCount);
        }
        return likeCount;
    }

    /**
     * Renders everything for the current mNews. A null tvAuthorToolBar means ButterKnife never
     * bound the views, so the method returns before touching any of them.
     */
    private void initView() {
        if (mNews == null || TextUtils.isEmpty(mNews.getUuid()) || isFinishing() || tvAuthorToolBar == null) {
            return;
        }
        int intace = 1000;
        // addTime is divided by 1000 before it is formatted.
        String time = DateUtils.convertTimestamp(mNews.getAddTime() / intace);
        if (mNews.getAuthor() != null) {
            tvAuthorToolBar.setText(mNews.getAuthor().getNickname());
        }
        tvTime.setText(time);
        mContent = mNews.getContent();
        // Empty content triggers a detail fetch, and rendering then continues in the detail
        // observer. Otherwise the stored HTML is loaded at once.
        if (TextUtils.isEmpty(mNews.getContent())) {
            loadContent();
        } else {
            loadWeb();
        }
        // The WhatsApp icon only becomes visible when that app is installed.
        if (CheckUtils.isAppInstalled(this, PackageConsts.packageWhatsapp)) {
            ivWAShare.setVisibility(View.VISIBLE);
        }
        if (mGoodView == null) {
            mGoodView = new FloatingTextPopup(this);
        }

        initComments();

        // 获取文章是不是被喜欢过了
        mNews.setLiked(LikeHelper.isArticleLiked(mContext, mNews.getUuid()));
        if (mNews.isLiked()) {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            tvLike.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_red));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pgc_like_selected), null, null, null);
        } else {
            tvLike.setTextColor(ContextCompat.getColor(mContext, R.color.grey_99));
            tvLike.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_shape_rounded_grey));
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.pgc_like), null, null, null);
        }
        // The like count is computed off the main thread and applied on it. Errors are swallowed,
        // so the button keeps its current text.
        Single.just(mLikeCount).subscribeOn(Schedulers.io()).map(integer -> computeLikeCount(integer))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> updateLikeView(integer), throwable -> {
        });
        SafeClickListener clickListener = new SafeClickListener(this);
        tvFollow.setOnClickListener(clickListener);
        ivFBShare.setOnClickListener(clickListener);
        ivWAShare.setOnClickListener(clickListener);
        tvLike.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
        tvReport.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);
        rlUserBar.setOnClickListener(clickListener);
        rlUserToolbar.setOnClickListener(clickListener);
        ivMore.setVisibility(View.VISIBLE);
        ivFBShare.setBackgroundResource(R.mipmap.pgc_facebook_circle);
        // The Facebook share icon stays hidden unless the stored switch is true.
        if (!SharedPrefUtil.getBoolean(mContext, "SP_FB_SHARE_SWITCH", false)) {
            ivFBShare.setVisibility(View.GONE);
        }
        // The scroll listener is attached only here, so lazy lists and scroll rewards do nothing
        // before initView has run.
        scrollEvent();
    }

    /**
     * 初始化评论
     */
    private void initComments() {
        // Comments are wired and loaded only when the article has a uuid. Count changes flow on to
        // updateCommentCount.
        if (!TextUtils.isEmpty(mNews.getUuid())) {
            mCommentView.setupComments(mEditCommentView,
                    rlRoot, scrollView, mNews.getUuid(), mNews.getAtype(), mNews.getSourceId(), mNews.getTitle(),
                    mNews.getPlayUrl(), mArticleDetailViewModel.getReadAfrom(from, afrom));
            mCommentView.setCommentChangeListener(count -> {
                updateCommentCount(count);
            });
            mCommentView.getCommentList();
        }
    }

    /**
     * Builds the related list behind an ad wrapper with ad location 3 for this category, then
     * sends the query. It runs once, from the firstLoad stage in onContentScrolled, and the
     * adapter must exist before the observer receives data.
     */
    private void initRelated() {
        ArrayList<NewsFeedItem> relatedList = new ArrayList<>();
        mRelatedAdapter = new ArticleRelatedAdapter(this, relatedList);
        mRelatedAdapter.setOnRelatedClickListener(this);
        mRelatedAdapterWrapper = new AdAdapterWrapper<>(this, mRelatedAdapter);
        MkitAdChannelConfig channelConfig = MkitAdCache.getInstance(this)
                .queryAdChannelConfigByLocationAndChannel(3, mNews.getCid());
        mRelatedAdapterWrapper.setChannelConfig(channelConfig, mNews.getCid());
        rvRelated.setLayoutManager(new RelatedLinearLayoutManager(this));
        rvRelated.setMinimumHeight(200);
        rvRelated.setAdapter(mRelatedAdapterWrapper);
        rvRelated.setNestedScrollingEnabled(false);
        mArticleDetailViewModel.queryRelated(mNews.getUuid(), mNews.getAtype(), mNews.getSourceId());
    }

    /**
     * Builds the recommended list the same way with ad location 8. Paging later goes through
     * onMoreClick.
     */
    private void initRecommend() {
        ArrayList<NewsFeedItem> recommendList = new ArrayList<>();
        mRecommendAdapter = new ArticleRecommendAdapter(this, recommendList);
        mRecommendAdapter.setOnRelatedClickListener(this);
        mRecommendAdapterWrapper = new AdAdapterWrapper<>(this, mRecommendAdapter);
        MkitAdChannelConfig channelConfig = MkitAdCache.getInstance(this)
                .queryAdChannelConfigByLocationAndChannel(8, mNews.getCid());
        mRecommendAdapterWrapper.setChannelConfig(channelConfig, mNews.getCid());
        RecyclerView.LayoutManager layout = new RelatedLinearLayoutManager(this);
        layout.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(layout);
        rvRecommend.setMinimumHeight(200);
        rvRecommend.setAdapter(mRecommendAdapterWrapper);
        rvRecommend.setNestedScrollingEnabled(false);
        if (!TextUtils.isEmpty(mNews.getUuid())) {
            // 参数 uuid , atype, sourceId
            mArticleDetailViewModel.queryRecommend(mNews.getUuid(), mNews.getAtype(), mNews.getSourceId());
        }
    }

    /**
     * 初始化创建者信息
     */
    private void initSubData() {
        // With no author or an empty author pid, the block is hidden. Otherwise the follow status
        // is requested and the avatar, follow and unfollow controls are wired.
        if (mNews.getAuthor() == null || TextUtils.isEmpty(mNews.getAuthor().getPid())) {
            subView.setVisibility(View.GONE);
            return;
        }
        subView.setVisibility(View.VISIBLE);
        mArticleDetailViewModel.getIsFollowed(mNews.getAuthor().getPid());
        if (!TextUtils.isEmpty(mNews.getAuthor().getNickname())) {
            tvAuthorSub.setText(mNews.getAuthor().getNickname());
        }
        ImageRequestBuilder.with(this).load(mNews.getAuthor().getAvatar(), ivAvatarSub, R.mipmap.avatarguset);
        ImageRequestBuilder.with(this).load(mNews.getAuthor().getAvatar(), ivAvatarToolBar, R.mipmap.avatarguset);
        SafeClickListener safeClickListener = new SafeClickListener(this::openAuthorPage);
        ivAvatarSub.setOnClickListener(safeClickListener);
        ivAvatarToolBar.setOnClickListener(safeClickListener);
        tvFollow.setOnClickListener(new SafeClickListener(this::followAuthor));
        tvFollowToolbar.setOnClickListener(new SafeClickListener(this::followAuthorToolbar));
        tvFollowing.setOnClickListener(new SafeClickListener(this::unfollowAuthor));
        tvFollowingToolbar.setOnClickListener(new SafeClickListener(this::unfollowAuthorToolbar));
    }

    private void openAuthorPage(View view) {
        Routers.openUserWeMedia(mNews.getAuthor(), false);
    }

    /**
     * Follow and unfollow both go through requireSubscribe. The result comes back through
     * getSubscribeStatus, which updates both button pairs.
     */
    private void followAuthor(View view) {
        new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("click_follow");
        mArticleDetailViewModel.requireSubscribe(mNews.getAuthor().getPid(), true);
    }

    private void followAuthorToolbar(View view) {
        new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("click_follow");
        mArticleDetailViewModel.requireSubscribe(mNews.getAuthor().getPid(), true);
    }

    private void unfollowAuthor(View view) {
        mArticleDetailViewModel.requireSubscribe(mNews.getAuthor().getPid(), false);
    }

    private void unfollowAuthorToolbar(View view) {
        mArticleDetailViewModel.requireSubscribe(mNews.getAuthor().getPid(), false);
    }

    /**
     * Back always goes through backToMain instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * Removes this screen from the article stack whenever it finishes.
     */
    @Override
    public void finish() {
        super.finish();
        ArticleActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the WhatsApp share request is handled, and it reports the caller's list position.
        if (requestCode == ShareUtilsNewHelper.REQUEST_WHATSAPP) {
            ShareResultManager.getInstance().handleShareResult(this, 0, resultCode, position, "", null);
        }
    }

    /**
     * Reading time in whole seconds is measured from the last onResume. For example, 65,400 ms
     * becomes 65. It is reported and logged, and the reading clock stops, all only when the uuid
     * is present.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, "文章详情页", true);
        mEndTime = System.currentTimeMillis();
        ReadStatus readStatus = new ReadStatus();
        long intervalTime = mEndTime - mStartTime;
        int intace = 1000;
        int readDuration = (int) (intervalTime / intace);
        readStatus.setReadDuration(readDuration);
        if (!TextUtils.isEmpty(mNews.getUuid())) {
            MkitReporter.reportReadStatus(this, from, mNews.getUuid(), mNews.getAtype(), mNews.getSourceId(),
                    String.valueOf(mNews.getStrategyId()), mNews.getCid(), afrom, readStatus);
            AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
            event.setEventName("content_stay_time");
            event.putParam("uuid", mNews.getUuid());
            event.putParam("from", from);
            event.putParam("stay_time", readDuration);
            event.send();
            floatmove.stopClock();
        }
    }

    /**
     * One handler serves every view registered with the shared SafeClickListener. WhatsApp, more
     * and share all share with type 2, and Facebook uses type 1.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_facebook) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                ShareUtilsNewHelper.shareArticle(this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(),
                        1, this.getClass().getSimpleName());
            }
        } else if (id == R.id.iv_whatsapp || id == R.id.iv_more || id == R.id.tv_share) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                ShareUtilsNewHelper.shareArticle(this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(),
                        2, this.getClass().getSimpleName());
                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("share_detail_whatsApp");
            }
        } else if (id == R.id.tv_like) {
            showLikeState();
        } else if (id == R.id.tv_report) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                Routers.openReport(
                        mNews.getUuid(), mNews.getAtype(), mNews.getSourceId(), mNews.getCid(), mNews.getStrategyId(),
                        "article", false);
            }
        } else if (id == R.id.rl_user_bar || id == R.id.rl_user_toolbar) {
            // Posting defers the scroll to the view's message queue instead of running it inside
            // the click.
            scrollView.post(this::scrollToTop);
        }
    }

    /**
     * A like happens only once per article. A second tap only shows a toast. A first tap styles
     * the button red, adds one to the count, saves the like with mLikeFrom through LikeHelper,
     * shows a "+1" popup and sends a like event.
     */
    private void showLikeState() {
        if (TextUtils.isEmpty(mNews.getUuid())) {
            return;
        }
        if (mNews.isLiked()) {
            ToastUtils.showShortToastCentered(this.mContext, getResources().getString(R.string.already_liked));
        } else {
            tvLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.mContext, R.mipmap.pgc_like_selected), null, null, null);
            tvLike.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.shape_rounded_red));
            mNews.setLiked(true);
            mLikeCount += 1;
            LikeHelper.likeArticle2(this.mContext, mNews.getUuid(), mNews.getCid(), mNews.getAtype(), mNews.getSourceId(), mNews.getStrategyId(), mLikeCount, true, mLikeFrom);
            this.mGoodView.showText("+1", ContextCompat.getColor(this.mContext, R.color.red), 20);
            mGoodView.showAt(tvLike);
            tvLike.setText(String.valueOf(mLikeCount));
            tvLike.setTextColor(ContextCompat.getColor(this.mContext, R.color.red));
            ToastUtils.showShortToastCentered(this.mContext, getResources().getString(R.string.increase_related));
            AnalyticsReporter.EventBuilder event = AnalyticsReporter.newEvent();
            event.setEventName("like");
            event.putParam("like_source", "deatails");
            event.putParam("news_id", mNews.getUuid());
            event.send();
        }
    }

    /**
     * Related and recommended items open another detail screen with taskCount + 1 and the sources
     * "related" or "hot". A treasure tap, when logged in, removes the item and draws a card. When
     * logged out, it opens the login screen with request code 401.
     */
    @Override
    public void onRelatedClick(View view, Object bean, int position) {
        if (view.getId() == R.id.linear_related) {
            int taskCount1 = taskCount + 1;
            Routers.openArticleDetail(this, bean, "related", taskCount1, -1, 1);
        } else if (view.getId() == R.id.linear_recommend) {
            int taskCount2 = taskCount + 1;
            Routers.openArticleDetail(this, bean, "hot", taskCount2, -1, 2);
        } else if (view.getId() == R.id.fl_treasure) {
            if (position == -1) {
                return;
            }
            // 如果该item是宝箱类型，作如下处理,点击宝箱
            if (UserAccountManager.getInstance().isLoggedIn(this)) {
                NewsFeedItem newsBean = (NewsFeedItem) bean;
                if (TextUtils.equals("RecommendTreasure", newsBean.getItemType())) {
                    // The content position is taken before removeItem, because the wrapper's
                    // positions include ad rows and shift once the item is gone. The same item is
                    // then removed from the LiveData list at its content index.
                    int contentPosition = mRecommendAdapterWrapper.getContentPosition(position);
                    mRecommendAdapterWrapper.removeItem(position);
                    if (mArticleDetailViewModel.getRecommendData().getValue() != null) {
                        mArticleDetailViewModel.getRecommendData().getValue().remove(contentPosition);
                    }
                } else if (TextUtils.equals("RelatedTreasure", newsBean.getItemType())) {
                    mRelatedAdapterWrapper.removeItem(position);
                }
                mArticleDetailViewModel.getDrawCard();
            } else {
                Routers.openTappyLoginAward(this, 401, getClass().getSimpleName(), Routers.tappyLoginType);
            }
        }
    }

    /**
     * Stores the new count and broadcasts the item with its category and list position so other
     * screens can update their copy.
     */
    private void updateCommentCount(int count) {
        mNews.setCommentCount(count);
        EventBus.getInstance().post(new RxEvent("update_update", mNews.getCid(), position, mNews));
    }

    /**
     * Slides the side gold right by its own width over 200 ms, waits 3 s, then endAnimator slides
     * it back and sets isAnimatorFinish again. If the screen finishes before that, the flag stays
     * false.
     */
    private void startAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivSideGold, "translationX", ivSideGold.getWidth());
        alphaAnim.setDuration(200);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            private void finishSideAnimation() {
                endAnimator();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (scrollView == null || isFinishing()) {
                    return;
                }
                int intervalTime = 3000;
                scrollView.postDelayed(this::finishSideAnimation, intervalTime);
            }
        });
        alphaAnim.start();
    }

    /**
     * Shows "+income" by moving the coin label 10 dp down while it fades in over 1 s. One second
     * after that ends, earnEndAnimator reverses both.
     */
    private void earnStartAnimator(int income) {
        if (isFinishing()) {
            return;
        }
        // The '+' char joined to a String concatenates, so an income of 20 shows "+20".
        tvCoins.setText('+' + String.valueOf(income));
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(llCoins, "translationY", ScreenUtils.dp2px(this, 10.0F));
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(llCoins, "alpha", 0f, 1f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnim).with(alphaAnim2);
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private void finishEarnAnimation() {
                earnEndAnimator();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (scrollView == null || isFinishing()) {
                    return;
                }
                int intervalTime = 1000;
                scrollView.postDelayed(this::finishEarnAnimation, intervalTime);
            }
        });
        animatorSet.start();
    }

    private void earnEndAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(llCoins, "translationY", 0);
        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(llCoins, "alpha", 1f, 0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnim).with(alphaAnim2);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void endAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivSideGold, "translationX", 0);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setDuration(200);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimatorFinish = true;
            }
        });
        alphaAnim.start();
    }

    /**
     * 用户引导逻辑
     */
    private void userGuidance(int coins) {
        if (coins > 0) {
            String from = "";
            if (afrom == Constants.PUSH_FROM_QUICK_READ) {
                // 快读
                from = "qr";
                new LogReporter.Builder().build(this).sendSimpleLog("sug_from_qr");
            } else if (afrom == Constants.PUSH_FROM_FCM || afrom == Constants.PUSH_FROM_MI) {
                from = "op";
                new LogReporter.Builder().build(this).sendSimpleLog("sug_from_op");
            } else {
                // cool
                from = "cool";
                new LogReporter.Builder().build(this).sendSimpleLog("sug_from_cool");
            }
            int extra = 2;
            // nextInt(2) + 1 yields 1 or 2, so the dialog path is taken half the time.
            int random = new Random().nextInt(extra) + 1;
            boolean isDialog = random == 1;
            this.awardTaskGuideAlert = new AwardTaskGuideAlert(this);
            if (isDialog) {
                // 弹窗
                this.awardTaskGuideAlert.setLayoutId(R.layout.award_task_alert);
                this.awardTaskGuideAlert.showWithDefaultSize(false);
                new LogReporter.Builder().build(mContext).sendSimpleLog(from + "_show_dialog");
                this.awardTaskGuideAlert.setContinueText(getString(R.string.award_login_text));
                this.awardTaskGuideAlert.setCancelable(false);
                // Effectively final copies of from are needed for the lambdas below, because from
                // is reassigned above.
                String finalFrom2 = from;
                this.awardTaskGuideAlert.setCloseClickListener(new SafeClickListener(view -> {
                    onAwardDialogCancel(finalFrom2, coins, view);
                }));
                String finalFrom1 = from;
                this.awardTaskGuideAlert.setContinueClickListener(new SafeClickListener(view -> {
                    onAwardDialogLogin(finalFrom1, view);
                }));
            } else {
                // toast
                this.awardTaskGuideAlert.setLayoutId(R.layout.award_task_alert_nobutton);
                this.awardTaskGuideAlert.showWithDefaultSize(true);
                this.awardTaskGuideAlert.setCancelable(false);
                this.awardTaskGuideAlert.setContinueVisibility(View.GONE);
                this.awardTaskGuideAlert.setCloseClickListener(view -> dismissAwardGuide(view));
                showToastView(from, 0, coins);
            }
            String message = String.format(getString(R.string.award_coins_content), coins);
            this.awardTaskGuideAlert.setTaskDesc(message);
        }
    }

    private void dismissAwardGuide(View view) {
        this.awardTaskGuideAlert.dismiss();
    }

    /**
     * Logs "<source>_c_d_login", stores that same tag in the LoginStatus passed to the login
     * screen, and closes the dialog.
     */
    private void onAwardDialogLogin(String finalFrom2, View view) {
        String finalFrom3 = finalFrom2 + "_c_d_login";
        new LogReporter.Builder().build(mContext).sendSimpleLog(finalFrom3);
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.setData(finalFrom3);
        // 启动登陆
        Routers.openTappyLoginAwardWithStatus(ArticleDetailActivity.this, 401, "quick_read", loginStatus);
        awardTaskGuideAlert.dismiss();
    }

    /**
     * Cancelling the dialog still shows the toast bar, with status 1, so the login offer stays on
     * screen.
     */
    private void onAwardDialogCancel(String finalFrom2, int coins, View view) {
        showToastView(finalFrom2, 1, coins);
        awardTaskGuideAlert.dismiss();
        new LogReporter.Builder().build(mContext).sendSimpleLog(finalFrom2 + "_cancel_dialog");
    }

    /**
     * Shows the coin offer bar. Its status is appended to the login tag, so the toast path gives
     * "qr_c_mq_login_0" and a dialog cancel gives "qr_c_mq_login_1" for the quick-read source.
     */
    @SuppressLint("StringFormatInvalid")
    private void showToastView(String finalFrom2, int status, int coins) {
        this.tvToastView.setVisibility(View.VISIBLE);
        String content = String.format(getString(R.string.free_5_coins_for_you_login_and_get_it), coins);
        tvToastView.setText(content);
        tvToastView.setOnClickListener(view -> onQuickLoginClick(finalFrom2, status, view));
    }

    private void onQuickLoginClick(String finalFrom2, int status, View view) {
        String finalFrom3 = finalFrom2 + "_c_mq_login_" + status;
        new LogReporter.Builder().build(mContext).sendSimpleLog(finalFrom3);
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.setData(finalFrom3);
        // 启动登陆
        Routers.openTappyLoginAwardWithStatus(ArticleDetailActivity.this, 401, "quick_read", loginStatus);
        tvToastView.setVisibility(View.GONE);
    }

    /**
     * Clock status 3 only shows the finished state. Any other status loads the server counts and
     * times into floatmove and starts the clock after 1000 with a 100 interval; status 2 also
     * marks a repeat read. The gold label and the touch and rotation callbacks are set in both
     * cases.
     */
    private void startTime(TaskConfig taskConfig) {
        TaskConfig.ReadArticleLengthAwardBean readArticleLengthAwardBean = taskConfig.getReadArticleLengthAward();
        if (taskConfig.getClocksStatus() != 3) {
            if (taskConfig.getClocksStatus() == 2) {
                floatmove.markRepeatRead();
            }
            floatmove.setServerReadCount(readArticleLengthAwardBean.getReadTimes());
            floatmove.setServerRotateCount(readArticleLengthAwardBean.getLimitRepeatReadCount());
            floatmove.setServerStopTime(readArticleLengthAwardBean.getPreCheckSecond());
            floatmove.setServerRotateTime(readArticleLengthAwardBean.getPreAwardSecond());
            int startTime = 1000;
            int colckInterval = 100;
            floatmove.startClock(startTime, colckInterval);
        } else if (taskConfig.getClocksStatus() == 3) {
            floatmove.showFinished();
        }
        floatmove.setGold(String.valueOf(readArticleLengthAwardBean.getThisTimeAward()));
        floatmove.setFloatMoveCallBack(new FloatMoveView.IFloatMoveCallBack() {

            // While the floating clock is being touched, swipe-back is off so dragging it does not
            // close the screen.
            @Override
            public void onTouchDown() {
                setSwipeBackEnable(false);
            }

            @Override
            public void onTouchFinish() {
                setSwipeBackEnable(true);
            }

            @Override
            public void rotateCount(int rotateCount) {
                if (TextUtils.isEmpty(mNews.getUuid())) {
                    return;
                }
                mArticleDetailViewModel.getTaskDone(String.valueOf(taskConfig.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                // After the first rotation, or on a repeat read, the gold label switches to the
                // repeat-read award.
                if (rotateCount > 1 || taskConfig.getClocksStatus() == 2) {
                    floatmove.setGold(String.valueOf(readArticleLengthAwardBean.getRepeatReadAward()));
                }
            }
        });
    }

    /**
     * Swaps the "more" footer for a loading footer and queries the next recommendations. The
     * recommend observer then restores or removes the footer.
     */
    @Override
    public void onMoreClick() {
        mRecommendAdapterWrapper.removeFooterView();
        mRecommendAdapterWrapper.addFooterView(R.layout.item_loading);
        if (!TextUtils.isEmpty(mNews.getUuid())) {
            mArticleDetailViewModel.queryRecommend(mNews.getUuid(), mNews.getAtype(), mNews.getSourceId());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every finger lift with a reading-length task, the touch is marked, the idle timer is
        // reset and a stopped clock restarts at once. The scroll guide is hidden too. super is
        // always called, so normal dispatch continues.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (mTaskConfig != null && mTaskConfig.getReadArticleLengthAward() != null) {
                    floatmove.setTouch(true);
                    floatmove.resetIdleTime();
                    if (floatmove.isClockStopped()) {
                        floatmove.startClock(0, 100);
                    }
                }
                tvGuide.setVisibility(View.GONE);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public class JavascriptBridge {
        Context context;

        public JavascriptBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void showtoast() {

        }

        /**
         * 用于图片点击事件
         *
         * @param imageUrl 点击的图片位置
         * @param img_url  暂未用到
         */
        @JavascriptInterface
        public void openImage(String imageUrl, String img_url) {
            // 图片点击事件
            int position = Integer.parseInt(imageUrl);
            // The first argument carries the image index as a decimal string. It is parsed and
            // used to open the gallery over the article's covers.
            Routers.openGallery(mNews.getCovers(), position, false);
        }
    }

    /**
     * Shows the first entry with scope 6 that has a logo, loaded from its URL. With no such entry,
     * or an empty list, the entry is hidden.
     */
    private void showFloatingEntry() {
        if (mFloatingList == null || mFloatingList.size() <= 0) {
            mIvFloatingEntry.setVisibility(View.GONE);
            return;
        }
        for (FloatingEntryBean entry : mFloatingList) {
            if (entry.getScope() == 6) {
                mIvFloatingEntry.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entry.getLogo())) {
                    if (entry.getLogo().endsWith("gif")) {
                        ImageRequestBuilder.with(this).load(entry.getLogo(), mIvFloatingEntry);
                    } else {
                        ImageRequestBuilder.with(this).load(entry.getLogo(), mIvFloatingEntry);
                    }
                    return;
                }
            }
        }
        mIvFloatingEntry.setVisibility(View.GONE);
    }

    /**
     * The error stub is inflated only once, and the retry click is wired then. Later calls only
     * change visibility.
     */
    private void setNetError(int visibility) {
        if (refresh == null || network_error == null) {
            View view = vsNetError.inflate();
            network_error = view.findViewById(R.id.network_error);
            refresh = view.findViewById(R.id.refresh);
            refresh.setOnClickListener(new SafeClickListener(this::onRetryClick));
        }
        network_error.setVisibility(visibility);
    }

    /**
     * Each pair (under the article and in the toolbar) keeps exactly one button visible and
     * clickable. INVISIBLE keeps the hidden button's layout space.
     */
    private void showFollowState(boolean showFollowing) {
        if (showFollowing) {
            tvFollowing.setVisibility(View.VISIBLE);
            tvFollowing.setClickable(true);
            tvFollow.setVisibility(View.INVISIBLE);
            tvFollow.setClickable(false);
            tvFollowingToolbar.setVisibility(View.VISIBLE);
            tvFollowingToolbar.setClickable(true);
            tvFollowToolbar.setVisibility(View.INVISIBLE);
            tvFollowToolbar.setClickable(false);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setClickable(true);
            tvFollowing.setVisibility(View.INVISIBLE);
            tvFollowing.setClickable(false);
            tvFollowToolbar.setVisibility(View.VISIBLE);
            tvFollowToolbar.setClickable(true);
            tvFollowingToolbar.setVisibility(View.INVISIBLE);
            tvFollowingToolbar.setClickable(false);
        }
    }

    @BindView(R2.id.iv_detail_loading)
    ImageView ivLoading;
    @BindView(R2.id.footer_divide)
    View footerDivide;

    /**
     * Load stage counter shared by ArticleChromeClient and onContentScrolled; see
     * onContentScrolled for its values.
     */
    private int firstLoad = 0;

    private void scrollEvent() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) ArticleDetailActivity.this::onContentScrolled);
        int GUIDE_TIME = 3000;
        // Checks 3 s later whether the user has scrolled yet.
        tvGuide.postDelayed(this::showScrollGuideIfIdle, GUIDE_TIME);
    }

    private void showScrollGuideIfIdle() {
        if (!isScroll) {
            showScrollGuide();
        }
    }

    private void showScrollGuide() {
        if (tvGuide == null || isFinishing()) {
            return;
        }
        // 每天首次启动 重置状态位
        if (TimeUtils.isNewDaySinceSaved(mContext, "scroll_new_day")) {
            SharedPrefUtil.saveBoolean(mContext, "scroll_guide_show", true);
        }
        if (SharedPrefUtil.getBoolean(mContext, "scroll_guide_show", true)) {
            if (mTaskConfig != null) {
                // The guide only appears for logged-in users on scroll-reward tasks (isAward 1,
                // awardAct 2). The flag is cleared as it is shown.
                if (mTaskConfig.getIsAward() == 1 && mTaskConfig.getAwardAct() == 2 && UserAccountManager.getInstance().isLoggedIn(mContext)) {
                    SharedPrefUtil.saveBoolean(mContext, "scroll_guide_show", false);
                    tvGuide.setVisibility(View.VISIBLE);
                    tvGuide.setOnClickListener(view -> hideScrollGuide(view));
                }
            }
        }
    }

    private void hideScrollGuide(View view) {
        tvGuide.setVisibility(View.GONE);
    }


    /**
     * Hides both login prompts, whichever of them was created.
     */
    private void closeDialog() {
        if (tvToastView != null) {
            tvToastView.setVisibility(View.GONE);
        }
        if (awardTaskGuideAlert != null) {
            awardTaskGuideAlert.dismiss();
        }
    }


    /**
     * Posts the interstitial ad event for this category, destroys the web views, resets the shared
     * follow state unless the screen came from we-media, and unbinds views before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mNews != null) {
            EventBus.getInstance().post(new RxEvent("ad_show_interstitial", mNews.getCid(), 11));
        }
        clearWebView(mWebView);
        if (hasWeb2 > 0) {
            clearWebView(mWebView2);
        }
        if (!fromWeMedia) {
            Constants.WEMEDIA_STATE = -1;
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
