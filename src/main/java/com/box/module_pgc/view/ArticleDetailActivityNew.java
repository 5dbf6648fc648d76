/*
 * Shows one article in a swipe-back activity. onCreate injects the routed NewsFeedItem and leaves
 * at once if it or its uuid is missing; otherwise it binds views, subscribes to an AwardViewModel
 * and loads either a URL or locally built HTML into one or two WebViews. Replies come back through
 * the LiveData observers set up in subscribeToModel, which fill in the detail, the related and
 * recommend lists, reading-task rewards and a floating entry. Page progress and scrolling drive
 * later work through the shared firstLoad counter. The reward logic depends on mTaskConfig, which
 * arrives asynchronously, so the scroll and touch handlers check it for null.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.AdUriHandler;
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
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.PlayUrlUtils;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.lib_common.utils.LikeHelper;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.router.Routers;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.FloatingTextPopup;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.gold.FloatMoveView;
import com.box.lib_mkit_advertise.adapterwrapper.AdAdapterWrapper;
import com.box.lib_mkit_advertise.MkitAdManager;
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

@Route(path = "/pgc/activity/ArticleDetailNew")
public class ArticleDetailActivityNew extends BaseSwipeBackActivity implements View.OnClickListener, OnRelatedClickListener {

    @BindView(R2.id.mCoverH5Error)
    LinearLayout mCoverH5Error;
    @BindView(R2.id.mProgressH5)
    ProgressBar mProgressH5;
    @BindView(R2.id.vs_net_error)
    ViewStub vsNetError;
    @BindView(R2.id.scrollView)
    ScrollView4Web scrollView;
    @BindView(R2.id.mWebView)
    WebView mWebView;
    @BindView(R2.id.mWebView2)
    WebView mWebView2;
    @BindView(R2.id.iv_loading)
    ImageView ivLoading;

    @BindView(R2.id.iv_facebook)
    ImageView ivFBShare;
    @BindView(R2.id.iv_whatsapp)
    ImageView ivWAShare;
    @BindView(R2.id.llShare)
    LinearLayout llShare;
    @BindView(R2.id.tv_share)
    TextView tvShare;
    @BindView(R2.id.footer_divide)
    View footerDivide;
    @BindView(R2.id.tv_like)
    TextView tvLike;

    @BindView(R2.id.rl_user_bar_and_like)
    RelativeLayout subView;
    @BindView(R2.id.ivFloatingEntry)
    ImageView mIvFloatingEntry;

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.floatmove)
    FloatMoveView floatmove;
    @BindView(R2.id.rl_user_bar)
    RelativeLayout rlUserBar;
    @BindView(R2.id.tvGuide)
    TextView tvGuide;
    @BindView(R2.id.ivSideGold)
    View ivSideGold;
    @BindView(R2.id.tvCoins)
    TextView tvCoins;
    @BindView(R2.id.rlRoot)
    LinearLayout rlRoot;
    @BindView(R2.id.llCoins)
    View llCoins;
    @BindView(R2.id.tvToastView)
    TextView tvToastView;

    @BindView(R2.id.adContainer)
    LinearLayout adContainer;
    @BindView(R2.id.adContainerAboveRe)
        LinearLayout adContainerAboveRe;
    @BindView(R2.id.adContainerBottom)
        LinearLayout adContainerBottom;
    @BindView(R2.id.adContainerTop)
        LinearLayout  adContainerTop;
    @BindView(R2.id.adContainerWeb)
        LinearLayout  adContainerWeb;

    /**
     * Views from the network-error stub. They stay null until setNetError first inflates
     * vsNetError, and that null check is how setNetError knows the stub has already been inflated.
     */
    ImageView refresh;
    LinearLayout network_error;

    /**
     * Article to display, parsed from the "news" extra. onCreate leaves early when it or its uuid
     * is null, and the detail observer may replace it with the fetched copy.
     */
    @Autowired(name = "news")
    public NewsFeedItem mNews;
    @Autowired
    public int ptype;
    @Autowired
    public int atype;
    @Autowired
    public int position;
    /**
     * Depth of nested article screens. Each related or recommend click opens the next screen with
     * taskCount + 1, and a value above 2 makes onCreate trim the article activity stack.
     */
    @Autowired
    public int taskCount;

    @BindView(R2.id.network_error_ll)
    LinearLayout networkErrorll;

    @BindView(R2.id.rl_user_toolbar)
    RelativeLayout rlUserToolbar;
    @BindView(R2.id.iv_more)
    View ivMore;
    @BindView(R2.id.rv_related)
    RecyclerView rvRelated;
    @BindView(R2.id.rv_recommend)
    RecyclerView rvRecommend;

    /**
     * Push source code that userGuidance compares with Constants to choose a log prefix; it stays
     * -1 when the intent lacks the extra.
     */
    @Autowired
    public int afrom = -1;
    /**
     * Entry source string. "push", "quickbar", "share" and "award" make onCreate query content at
     * once and disable swipe-back, and "uhome" sets fromWeMedia. The value also picks mLikeFrom
     * and decides how the detail observer applies a reply.
     */
    @Autowired(name = "from")
    public String from;


    private Unbinder unbinder;
    private FloatingTextPopup mGoodView;
    /**
     * Latest list from the floating-entry observer; only items whose getScope() is 6 are shown or
     * opened.
     */
    private List<FloatingEntryBean> mFloatingList;
    /**
     * Reward task settings from the task-config observer. The field is null until the first reply,
     * so the scroll, touch, task-done and guide code all check it.
     */
    private TaskConfig mTaskConfig;

    private AwardViewModel mArticleDetailViewModel;
    private ArticleRecommendAdapter mRecommendAdapter;
    private AdAdapterWrapper mRecommendAdapterWrapper;

    private ArticleRelatedAdapter mRelatedAdapter;
    private AdAdapterWrapper mRelatedAdapterWrapper;

    private int mLikeCount = 0;
    private String mContent;
    private int mLikeFrom = 0;
    /**
     * Staged-load counter. It is 0 until a page first passes 90% progress, when the chrome client
     * sets it to 1. handleScroll raises it to 2 when it loads related items and to 3 when it loads
     * recommendations, so each stage runs once.
     */
    private int firstLoad = 0;
    private AwardTaskGuideAlert awardTaskGuideAlert;

    /**
     * True while the side-gold slide is idle. startAnimator clears it, and only the end of
     * endAnimator's slide-out sets it back, so repeated scroll events cannot stack animations.
     */
    private boolean isAnimatorFinish = true;
    /**
     * Makes the scroll-triggered task-done request go out once per screen. The task-done
     * observer's onError resets it so a later scroll can retry.
     */
    private boolean isTaskRequest = false;
    private int currentPosition = 0;
    /**
     * Set by the first scroll event; checkScrollGuide reads it three seconds after scrollEvent
     * runs.
     */
    private boolean isScroll = false;
    /**
     * Set when the detail fetch returns null. On the next successful reply it makes the detail
     * observer hide the error view and rebuild through initView, instead of only reloading the
     * HTML.
     */
    private boolean isNetError;

    /**
     * onResume stamps mStartTime and onPause stamps mEndTime. The difference in whole seconds is
     * the reported stay time: 125400 ms gives 125.
     */
    private long mStartTime;
    private long mEndTime;

    private boolean fromWeMedia = false;
    /**
     * Copied from Constants.ARTICLE_INNER_AD_SECTION in onCreate. Above 0, the article is split
     * across mWebView and mWebView2, and the height checks, web settings and cleanup include the
     * second view.
     */
    private int hasWeb2;

    /**
     * Jumps to the top of the article and logs a scrollToBack action; does nothing once the scroll
     * view has been unbound.
     */
    private void scrollToTop() {
        if (scrollView != null) {
            scrollView.fullScroll(NestedScrollView.FOCUS_UP);

            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("scrollToBack");
            LogReporter logReporter = builder.build(mContext);
            logReporter.sendBeanLog();
        }
    }

    /**
     * Runs on every scroll change. It toggles the sticky author bar, loads related and recommend
     * lists at set depths, and past the configured distance may request the scroll reward and play
     * the side-gold slide.
     */
    private void handleScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Rect r = new Rect();
        isScroll = true;

        // When the inline author bar (subView) is fully on screen, its visible rect equals its
        // size and the sticky copy rlUserBar is hidden. When subView is completely off screen, the
        // sticky bar is shown, but only if there is an author and the screen was not opened from
        // the author's home.
        if (subView.getGlobalVisibleRect(r) && subView.getHeight() == r.height()
                && subView.getWidth() == r.width()) {
            rlUserBar.setVisibility(View.INVISIBLE);
        } else if (!subView.getGlobalVisibleRect(r) && mNews.getAuthor() != null
                && !fromWeMedia) {
            rlUserBar.setVisibility(View.VISIBLE);
        }

        // With two web views 1200 and 800 px high, halfWebHeight is 1000. Related items then load
        // once the viewport bottom (measured height + scrollY) reaches mWebView's top + 1000.
        // Recommendations wait until it reaches the bottom of the last web view. Both stages can
        // fire in the same event.
        int halfWebHeight = ( hasWeb2 > 0 ? mWebView.getHeight() + mWebView2.getHeight() : mWebView.getHeight() ) / 2;
        int first2HTMLHeight = ( hasWeb2 > 0 ? mWebView2 : mWebView ).getBottom();
        // firstLoad stays 0 until a page has passed 90% progress, so neither list loads before
        // content is on screen.
        if (firstLoad > 0) {
            if (firstLoad <= 1 && ( v.getMeasuredHeight() + scrollY >= mWebView.getTop() + halfWebHeight ) ) {
                // 加载Related数据
                firstLoad ++;
                initRelated();
            }
            if (firstLoad <= 2 && ( v.getMeasuredHeight() + scrollY >= first2HTMLHeight  )) {
                // 加载recommend数据
                firstLoad ++;
                initRecommend();
            }
        }

        // The sliding distance is a numeric string used as a multiple of subView's height. For
        // example, 1.5 with a 200 px bar triggers once scrollY exceeds 300. A non-numeric value
        // makes Float.valueOf throw NumberFormatException.
        if (mTaskConfig != null && mTaskConfig.getSlidingDistance() != null) {
            float distance = Float.valueOf(mTaskConfig.getSlidingDistance());
            DebugUtils.Logd("news", "【ArticleDetailActivity】->scrollEvent->scrollY:" + scrollY + ",subView.getHeight() * distance:" + subView.getHeight() * distance);

            if (scrollY > subView.getHeight() * distance) {
                // Award act 2 pays for scrolling. A logged-out user returns here before the
                // animation as well, and the request needs a uuid and goes out once per screen
                // because of isTaskRequest.
                if (2 == mTaskConfig.getAwardAct()) {
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        return;
                    }
                    if (!isTaskRequest) {
                        if (!TextUtils.isEmpty(mNews.getUuid())) {
                            isTaskRequest = true;
                            mArticleDetailViewModel.getTaskDone(String.valueOf(mTaskConfig.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                        }
                    }
                }
                // Plays one slide-in and slide-out cycle at a time; endAnimator's listener
                // re-enables it.
                if (isAnimatorFinish) {
                    isAnimatorFinish = false;
                    startAnimator();
                }
            }
        }
    }

    /**
     * Shows the inline author bar and asks the view model whether the user follows this author.
     * Without an author pid, the bar is hidden and nothing is requested.
     */
    private void initSubData() {
        if (mNews.getAuthor() == null || TextUtils.isEmpty(mNews.getAuthor().getPid())) {
            subView.setVisibility(View.GONE);
            return;
        } else {
            subView.setVisibility(View.VISIBLE);
        }

        mArticleDetailViewModel.getIsFollowed(mNews.getAuthor().getPid());
    }

    /**
     * Installs the scroll handler and posts a check that shows the scroll guide three seconds
     * later unless the user has scrolled by then. initView calls this, so each initView run
     * installs the handler again.
     */
    private void scrollEvent() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            handleScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // 三秒后提示滑动
        tvGuide.postDelayed(() -> {
            checkScrollGuide();
        }, 3000L);
    }

    private void checkScrollGuide() {
        if (!isScroll) {
            showScrollGuide();
        }
    }

    /**
     * Shows "+income" by sliding llCoins down 10 dp while fading it in over one second. One second
     * after that ends, earnEndAnimator reverses it. The finishing and null checks stop the chain
     * once the activity is closing.
     */
    private void earnStartAnimator(int income) {
        if (isFinishing()) {
            return;
        }
        tvCoins.setText("+" + income);
        ObjectAnimator y = ObjectAnimator.ofFloat(llCoins, "translationY", ScreenUtils.dp2px(this, 10.0F));
        ObjectAnimator a = ObjectAnimator.ofFloat(llCoins, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(y).with(a);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (scrollView == null || isFinishing()) {
                    return;
                }
                scrollView.postDelayed(() -> {
                    earnEndAnimator();
                }, 1000);
            }
        });
        set.start();
    }

    private void earnEndAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator y = ObjectAnimator.ofFloat(llCoins, "translationY", 0f);
        ObjectAnimator a = ObjectAnimator.ofFloat(llCoins, "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.play(y).with(a);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(1000);

        set.start();
    }

    /**
     * Close button of the login dialog. It swaps the dialog for the persistent banner (type 1)
     * offering the same coins and logs the cancel under the source prefix.
     */
    private void onGuideLaterClick(String prefix, int income, View view) {
        showToastView(prefix, 1, income);
        awardTaskGuideAlert.dismiss();
        new LogReporter.Builder().build(mContext).sendSimpleLog(prefix + "_cancel_dialog");
    }

    private void dismissGuideAlert(View view) {
        awardTaskGuideAlert.dismiss();
    }

    /**
     * Logs the prefixed login click and opens the award login screen with request code 401. The
     * log key travels in LoginStatus, so the later user_guide_result event can log the outcome
     * under it.
     */
    private void onGuideLoginClick(String prefix, View view) {
        String sugLogin = prefix + "_c_d_login";
        new LogReporter.Builder().build(mContext).sendSimpleLog(sugLogin);

        LoginStatus status = new LoginStatus();
        status.setData(sugLogin);
        Routers.openTappyLoginAwardWithStatus(this, 401, "quick_read", status);
        awardTaskGuideAlert.dismiss();
    }

    /**
     * The log key includes the banner type, so banner clicks after closing the login dialog (1)
     * can be told apart from those shown with the no-button dialog (0). For example, prefix qr
     * with type 1 gives qr_c_mq_login_1.
     */
    private void onToastLoginClick(String prefix, int type, View view) {
        String sugLogin = prefix + "_c_mq_login_" + type;
        new LogReporter.Builder().build(mContext).sendSimpleLog(sugLogin);

        LoginStatus status = new LoginStatus();
        status.setData(sugLogin);
        Routers.openTappyLoginAwardWithStatus(this, 401, "quick_read", status);
        tvToastView.setVisibility(View.GONE);
    }

    /**
     * Formats income into the banner text. The banner stays visible until a banner click or
     * closeDialog hides it.
     */
    @SuppressLint("StringFormatInvalid")
    private void showToastView(String prefix, int type, int income) {
        tvToastView.setVisibility(View.VISIBLE);
        String text = String.format(getString(R.string.free_5_coins_for_you_login_and_get_it), income);
        tvToastView.setText(text);
        tvToastView.setOnClickListener((view) -> {
            onToastLoginClick(prefix, type, view);
        });
    }

    /**
     * Guidance for a logged-out user who is offered coins. It picks a log prefix from afrom, then
     * randomly shows either a login dialog or a no-button dialog with the login banner. Both
     * layouts get the coin description at the end, after show().
     */
    private void userGuidance(int income) {
        if (income <= 0) {
            return;
        }

        // 为未登录用户提供 个引导点击弹窗
        String prefix = "";
        if (afrom == Constants.PUSH_FROM_QUICK_READ) {
            new LogReporter.Builder().build(this).sendSimpleLog("sug_from_qr");
            prefix = "qr";
        } else if (afrom == Constants.PUSH_FROM_FCM || afrom == Constants.PUSH_FROM_MI) {
            new LogReporter.Builder().build(this).sendSimpleLog("sug_from_op");
            prefix = "op";
        } else {
            new LogReporter.Builder().build(this).sendSimpleLog("sug_from_cool");
            prefix = "cool";
        }

        // nextInt(2) + 1 yields 1 or 2, so each layout is chosen about half the time.
        Random rand = new Random();
        int decide = rand.nextInt(2) + 1;
        boolean login = (decide == 1);

        // 用户点击引导弹矿
        awardTaskGuideAlert = new AwardTaskGuideAlert(ArticleDetailActivityNew.this);
        if (login) {
            awardTaskGuideAlert.setLayoutId(R.layout.award_task_alert);
            awardTaskGuideAlert.show();
            awardTaskGuideAlert.setCanceledOnTouchOutside(false);
            new LogReporter.Builder().build(mContext).sendSimpleLog(prefix + "_show_dialog");
            awardTaskGuideAlert.setContinueText(getString(R.string.award_login_text));
            awardTaskGuideAlert.setCancelable(false);

            // prefix is reassigned in the branches above, so lambdas need this final copy.
            final String prefixfinal = prefix;
            awardTaskGuideAlert.setCloseClickListener(new SafeClickListener((view -> {
                onGuideLaterClick(prefixfinal, income, view);
            })));
            awardTaskGuideAlert.setContinueClickListener(new SafeClickListener(view -> {
                onGuideLoginClick(prefixfinal, view);
            }));
        } else {
            awardTaskGuideAlert.setLayoutId(R.layout.award_task_alert_nobutton);
            awardTaskGuideAlert.show();
            awardTaskGuideAlert.setCanceledOnTouchOutside(true);
            awardTaskGuideAlert.setCancelable(false);
            awardTaskGuideAlert.setContinueVisibility(View.GONE);
            awardTaskGuideAlert.setCloseClickListener(view -> {
                dismissGuideAlert(view);
            });
            showToastView(prefix, 0, income);
        }
        String text = String.format(getString(R.string.award_coins_content), income);
        awardTaskGuideAlert.setTaskDesc(text);
    }

    /**
     * Hides both guidance surfaces after a login event. Each is null-checked because userGuidance
     * may never have run.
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
     * Sets up the reading clock from the read-length award. Clock status 3 only shows the finished
     * state. Any other status starts the clock with the server's counts and times, and status 2
     * also marks a repeat read. The callback requests the reward on each reported rotation and
     * turns off swipe-back while the clock is being touched.
     */
    private void startTime(TaskConfig config) {
        final TaskConfig.ReadArticleLengthAwardBean awardBean = config.getReadArticleLengthAward();
        if (config.getClocksStatus() != 3) {
            if (config.getClocksStatus() == 2) {
                floatmove.markRepeatRead();
            }
            floatmove.setServerReadCount(awardBean.getReadTimes());
            floatmove.setServerRotateCount(awardBean.getLimitRepeatReadCount());
            floatmove.setServerStopTime(awardBean.getPreCheckSecond());
            floatmove.setServerRotateTime(awardBean.getPreAwardSecond());
            floatmove.startClock(1000, 100);
        } else if (config.getClocksStatus() == 3) {
            floatmove.showFinished();
        }

        floatmove.setGold(String.valueOf(awardBean.getThisTimeAward()));
        floatmove.setFloatMoveCallBack(new FloatMoveView.IFloatMoveCallBack() {
            @Override
            public void rotateCount(int count) {
                if (!TextUtils.isEmpty(mNews.getUuid())) {
                    mArticleDetailViewModel.getTaskDone(String.valueOf(config.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                    // After the first rotation, or on a repeat read, the displayed gold switches
                    // to the repeat-read award.
                    if (count > 1 || config.getClocksStatus() == 2) {
                        floatmove.setGold(String.valueOf(awardBean.getRepeatReadAward()));
                    }
                }
            }

            @Override
            public void onTouchDown() {
                setSwipeBackEnable(false);
            }

            @Override
            public void onTouchFinish() {
                setSwipeBackEnable(true);
            }
        });
    }

    /**
     * Slides ivSideGold right by its own width in 200 ms, holds for three seconds, then
     * endAnimator slides it back. The scrollView check stops the delayed step after teardown.
     */
    private void startAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(ivSideGold, "translationX", ivSideGold.getWidth());
        moveIn.setDuration(200);
        moveIn.setInterpolator(new DecelerateInterpolator());
        moveIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (scrollView == null || isFinishing()) {
                    return;
                }
                scrollView.postDelayed(() -> {
                    endAnimator();
                }, 3000L);
            }
        });
        moveIn.start();
    }

    private void endAnimator() {
        if (isFinishing()) {
            return;
        }
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(ivSideGold, "translationX", 0f);
        moveOut.setInterpolator(new DecelerateInterpolator());
        moveOut.setDuration(200);
        moveOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimatorFinish = true;
            }
        });
        moveOut.start();
    }

    /**
     * Blanks the page and history, detaches the view from its parent and destroys it. The parent
     * cast requires the view to still be attached, so onDestroy calls this once per web view.
     */
    private void clearWebView(WebView webView) {
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    /**
     * Registers every LiveData observer against this activity's lifecycle. onCreate calls it
     * before any view-model query, so every reply has an observer waiting.
     */
    private void subscribeToModel() {
        mArticleDetailViewModel.getDetailData().observe(this, new LifecycleObserver<NewsFeedItem>() {
            @Override
            protected void onDataChanged(@Nullable NewsFeedItem news) {
                ivLoading.setVisibility(View.GONE);
                if (news == null) {
                    isNetError = true;
                    setNetError(View.VISIBLE);
                } else if (!TextUtils.equals(from, "push")
                        && !TextUtils.equals(from, "quickbar")
                        && !TextUtils.equals(from, "share")
                        && !TextUtils.equals(from, "award")
                        && !TextUtils.equals(from, "stepart")) {
                    mNews = news;
                    mContent = news.getContent();
                    if (isNetError) {
                        isNetError = false;
                        setNetError(View.GONE);
                        initView();
                    } else {
                        loadWebHtml();
                    }
                } else {
                    mNews = news;
                    initView();
                }
            }

            @Override
            protected void onError(Exception e) {
                if (mNews != null) {
                    PgcDetailCache cache = new PgcDetailCache(mContext);
                    if (!TextUtils.isEmpty(mNews.getUuid())) {
                        cache.deleteDetailContent(mNews.getUuid());
                    }
                }
            }
        });

        mArticleDetailViewModel.getRelatedData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> list) {
                // A null or empty reply leaves the related adapter as it was.
                if (list != null && list.size() > 0) {
                    mRelatedAdapter.setShowImage(true);
                    mRelatedAdapter.updateDataList(list);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getRecommendData().observe(this, new LifecycleObserver<List<NewsFeedItem>>() {
            @Override
            protected void onDataChanged(@Nullable List<NewsFeedItem> list) {
                // The footer is removed before it is added, so "more" footers never stack.
                // onMoreClick swaps it for a loading footer, and an empty reply leaves no footer,
                // which ends paging.
                if (list != null && list.size() > 0) {
                    mRecommendAdapter.updateDataList(list);
                    mRecommendAdapterWrapper.removeFooterView();
                    mRecommendAdapterWrapper.addFooterView(R.layout.pgc_recommend_more);
                } else {
                    mRecommendAdapterWrapper.removeFooterView();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getSubscribeStatus().observe(this, new LifecycleObserver<Boolean>() {
            @Override
            protected void onDataChanged(@Nullable Boolean followed) {
                if (followed != null) {
                    Constants.INTENT_POS = -1;
                    showFollowState(followed);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getmTaskDone().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone done) {
                // Two independent payouts, both needing task status 1 and a config. The open or
                // scroll task (award act 1 or 2) animates getIncome. The read-length task (isAward
                // 2) updates the clock's read count and, when getAwardIncome is positive, shows a
                // message and animates that amount.
                if (done != null && 1 == done.getTaskStatus() && mTaskConfig != null
                        && (mTaskConfig.getAwardAct() == 1 || mTaskConfig.getAwardAct() == 2)) {
                    earnStartAnimator(done.getIncome());
                }
                if (done != null && done.getTaskStatus() == 1 && mTaskConfig != null
                        && mTaskConfig.getIsAward() == 2
                        && mTaskConfig.getReadArticleLengthAward() != null) {
                    floatmove.setServerReadCount(done.getReadTimes());
                    if (done.getAwardIncome() > 0) {
                        TaskConfig.ReadArticleLengthAwardBean awardBean = mTaskConfig.getReadArticleLengthAward();
                        // Total reading minutes for the message. For example, 60 seconds per award
                        // times 10 awards gives 600 / 60 = 10; integer division drops any
                        // remainder.
                        int minutes = awardBean.getPreAwardSecond() * awardBean.getLimitAwardTotalCount() / 60;
                        floatmove.setTvToast(String.format(ArticleDetailActivityNew.this.getString(R.string.have_read_10mins),
                                minutes, awardBean.getCompleteExtraAward()));
                        earnStartAnimator(done.getAwardIncome());
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
                isTaskRequest = false;
            }
        });

        mArticleDetailViewModel.getTaskConfig().observe(this, new LifecycleObserver<TaskConfig>() {
            @Override
            protected void onDataChanged(@Nullable TaskConfig config) {
                if (config != null && ivSideGold != null && scrollView != null) {
                    mTaskConfig = config;
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext) && config.getIncome() > 0) {
                        userGuidance(config.getIncome());
                        return;
                    }
                    if (config.getIsActivityUser() == 1) {
                        if (config.getIncome() <= 0 && !UserAccountManager.getInstance().isLoggedIn(mContext)) {
                            return;
                        }
                        // The saved finish flag stops the article-count query once the task has
                        // been reported finished.
                        if (!SharedPrefUtil.getBoolean(mContext, "article_task_finish", false)) {
                            mArticleDetailViewModel.taskArticleInfo();
                        }
                    }
                    if (config.getIsAward() == 1) {
                        if (config.getIncome() <= 0 && !UserAccountManager.getInstance().isLoggedIn(mContext)) {
                            return;
                        }
                        if (config.getAwardAct() == 1 && !TextUtils.isEmpty(mNews.getUuid())) {
                            mArticleDetailViewModel.getTaskDone(String.valueOf(config.getTaskId()), mNews.getUuid(), mNews.getStrategyId());
                        }
                    }
                    if (config.getIsAward() == 2 && config.getClocksStatus() != 0) {
                        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                            return;
                        }
                        startTime(config);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getTaskArticleInfo().observe(this, new LifecycleObserver<TaskArticleInfo>() {
            // Leaves the dialog open for a logged-out user; otherwise opens the earn-money web
            // page and closes the dialog.
            private void openEarnMoneyTask(AwardTaskGuideAlert alert, View view) {
                if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                    return;
                }
                Routers.openAwardWebPage(Constants.EARN_MONEY_TASK, "新人活动页面");
                alert.dismiss();
            }

            @Override
            protected void onDataChanged(@Nullable TaskArticleInfo info) {
                // A done count of 0 is shown as 1, and the remaining count subtracts that. For
                // example, 5 required with 0 done reads as 1 finished and 4 left. When the task is
                // finished, the flag is saved and a dialog links to the earn-money page. Otherwise
                // the toast appears once per article, because setRead marks it.
                if (info != null) {
                    StringBuilder builder = new StringBuilder();
                    int readNumDone = info.getReadNumDone();
                    if (readNumDone == 0) {
                        readNumDone = 1;
                    }
                    builder.append(String.format(ArticleDetailActivityNew.this.getString(R.string.article_finish), readNumDone)).append("\n");
                    int leftNum = info.getAwardReadNum() - readNumDone;
                    if (info.getIsFinish() == 1) {
                        SharedPrefUtil.saveBoolean(mContext, "article_task_finish", true);
                        AwardTaskGuideAlert alert = new AwardTaskGuideAlert(ArticleDetailActivityNew.this);
                        alert.setLayoutId(R.layout.award_read_article_alert);
                        alert.show();
                        alert.setContinueClickListener(view -> openEarnMoneyTask(alert, view));
                        alert.setCloseClickListener(view -> alert.dismiss());
                    } else if (!mNews.isRead()) {
                        builder.append(String.format(ArticleDetailActivityNew.this.getString(R.string.article_left), leftNum));
                        ToastUtils.showShortToast(mContext, builder.toString());
                        mNews.setRead(true);
                    }
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getAwardCardData().observe(this, new LifecycleObserver<AwardCardBean>() {
            @Override
            protected void onDataChanged(@Nullable AwardCardBean bean) {
                new FoundPiecesAlert(ArticleDetailActivityNew.this, bean).show();
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mArticleDetailViewModel.getFloatingEntry().observe(this, new LifecycleObserver<List<FloatingEntryBean>>() {
            // Logs the click and opens the first scope-6 entry in the list stored by the latest
            // reply.
            private void onFloatingEntryClick(View view) {
                AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
                eventBuilder.setEventName("article_flyer");
                eventBuilder.send();
                for (FloatingEntryBean bean : mFloatingList) {
                    if (bean.getScope() == 6) {
                        mArticleDetailViewModel.gotoFloatingPage(ArticleDetailActivityNew.this, bean);
                        break;
                    }
                }
            }

            @Override
            protected void onDataChanged(@Nullable List<FloatingEntryBean> list) {
                mFloatingList = list;
                mIvFloatingEntry.setOnClickListener(new SafeClickListener(view -> onFloatingEntryClick(view)));
                showFloatingEntry();
            }

            @Override
            protected void onError(Exception e) {
                mIvFloatingEntry.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the icon and loads the logo of the first scope-6 entry that has a logo. With no list,
     * no such entry or no logo, the icon ends up hidden, even after a scope-6 entry without a logo
     * briefly made it visible.
     */
    private void showFloatingEntry() {
        if (mFloatingList != null && mFloatingList.size() > 0) {
            for (FloatingEntryBean bean : mFloatingList) {
                if (bean.getScope() == 6) {
                    mIvFloatingEntry.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getLogo())) {
                        if (bean.getLogo().endsWith("gif")) {
                            ImageRequestBuilder.with(this).load(bean.getLogo(), mIvFloatingEntry);
                        } else {
                            ImageRequestBuilder.with(this).load(bean.getLogo(), mIvFloatingEntry);
                        }
                        return;
                    }
                }
            }
        }
        mIvFloatingEntry.setVisibility(View.GONE);
    }

    /**
     * Removes this screen from ArticleActivityStack after the normal finish, pairing with the add
     * in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        ArticleActivityStack.getInstance().remove(this);
    }

    /**
     * Treats every finger lift as reading activity. When a read-length award is configured, it
     * marks floatmove touched, resets its idle time and restarts a stopped clock without delay.
     * The guide hint is hidden, and the event is then dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mTaskConfig != null && mTaskConfig.getReadArticleLengthAward() != null) {
                floatmove.setTouch(true);
                floatmove.resetIdleTime();
                if (floatmove.isClockStopped()) {
                    floatmove.startClock(0, 100);
                }
            }
            tvGuide.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Results for request code 0x100 go to ShareResultManager along with this article's list
     * position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x100:
                ShareResultManager.getInstance().handleShareResult(this, 0, resultCode, position, "", null);
                break;
            default:
                break;
        }
    }

    /**
     * Back is routed to backToMain instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * Single handler for the bound views, registered through SafeClickListener and switched on
     * view id. Share, report and share-type actions all need a uuid.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();

        } else if (viewId == R.id.iv_facebook) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                ShareUtilsNewHelper.shareArticle(this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(), 1, getClass().getSimpleName());
            }

        } else if (viewId == R.id.iv_whatsapp || viewId == R.id.iv_more || viewId == R.id.tv_share) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                // For a playable URL, handlePlayUrl runs first and the share goes out as a video
                // with id "-1" and the play URL. Otherwise the article itself is shared. The
                // Facebook button passes type 1 and the other share buttons pass 2.
                if (PlayUrlUtils.isPlayUrl(mNews.getPlayUrl())) {
                    int atype = mNews.getAtype();
                    String title = mNews.getTitle();
                    int sourceId = mNews.getSourceId();
                    String simpleName = getClass().getSimpleName();
                    Context context = mContext;
                    String playUrl = mNews.getPlayUrl();
                    PlayUrlUtils.handlePlayUrl(context, playUrl, mNews.getCid());
                    ShareUtilsNewHelper.shareWithVideo(this, "-1", title, atype,
                            sourceId, 2, simpleName, playUrl);
                } else {
                    ShareUtilsNewHelper.shareArticle(this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(), 2, getClass().getSimpleName());
                }
                new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("share_detail_whatsApp");
            }

        } else if (viewId == R.id.tv_like) {
            showLikeState();

        } else if (viewId == R.id.tv_report) {
            if (!TextUtils.isEmpty(mNews.getUuid())) {
                Routers.openReport(mNews.getUuid(),
                        mNews.getAtype(),
                        mNews.getSourceId(),
                        mNews.getCid(),
                        mNews.getStrategyId(),
                        "article",
                        false);
            }
        } else if (viewId == R.id.rl_user_bar || viewId == R.id.rl_user_toolbar) {
            // Posted to the scroll view's queue instead of running inside the click.
            scrollView.post(() -> scrollToTop());
        }
    }

    /**
     * Order matters here: inject runs before the article check, observers are subscribed before
     * any query, and web settings are applied before initView loads content.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // Leaves before setContentView, so views and unbinder stay null; onDestroy's null checks
        // cover this path.
        if (mNews == null || mNews.getUuid() == null) {
            backToMain();
            return;
        }

        SharedPrefUtil.saveBoolean(this, "red", true);
        SharedPrefUtil.saveLong(mContext, "full_screen_open_time", System.currentTimeMillis());

        setContentView(R.layout.article_activity_detail_new);
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        ArticleActivityStack.getInstance().add(this);

        mArticleDetailViewModel = ViewModelProviders.of(this).get(AwardViewModel.class);
        subscribeToModel();

        hasWeb2 = Constants.ARTICLE_INNER_AD_SECTION;
        webSetSet(mWebView);
        if (hasWeb2 > 0) {
            webSetSet(mWebView2);
        }

        ImageRequestBuilder.with(this).load(R.raw.rozbuzz, ivLoading);
        if (TextUtils.equals(from, "uhome")) {
            fromWeMedia = true;
        }

        // For these sources, content is queried at once and swipe-back is disabled. The exception
        // is atype 15, which initView loads as a URL.
        if (TextUtils.equals(from, "push") || TextUtils.equals(from, "quickbar") || TextUtils.equals(from, "share") || TextUtils.equals(from, "award")) {
            setSwipeBackEnable(false);
            if (mNews.getAtype() != Integer.valueOf("15").intValue()) {
                loadContent();
            }
        }

        initView();

        // A screen opened three or more levels deep asks ArticleActivityStack to trim earlier
        // article screens.
        if (taskCount > 2) {
            ArticleActivityStack.getInstance().trimActivities();
        }

        SafeClickListener clickListener = new SafeClickListener(this);
        ivBack.setOnClickListener(clickListener);

        // checkTaskAFrom requests the task config that drives the reward flow; the reply lands in
        // the task-config observer.
        checkLikeFrom();
        checkTaskAFrom();
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("content_detail");
        eventBuilder.putParam("uuid", mNews.getUuid());
        eventBuilder.putParam("click_type", from);
        eventBuilder.send();
        mArticleDetailViewModel.initFloatingEntry();
    }

    @Override
    protected void onDestroy() {
        // Posts an ad_show_interstitial event with this article's category before tearing down.
        if (mNews != null) {
            EventBus.getInstance().post(new RxEvent("ad_show_interstitial", mNews.getCid(), 11));
        }

        clearWebView(mWebView);
        if (hasWeb2 > 0) {
            clearWebView(mWebView2);
        }
        // Clears the shared follow state unless this screen came from the author's home; onResume
        // reads that state.
        if (!fromWeMedia) {
            Constants.WEMEDIA_STATE = -1;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Swaps the "more" footer for a loading footer and queries the next recommendations; the
     * recommend observer restores or removes the footer.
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
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, "文章详情页", true);

        mEndTime = System.currentTimeMillis();
        ReadStatus status = new ReadStatus();
        // Seconds since the last onResume; the long difference is divided before the cast to int.
        int duration = (int) ((mEndTime - mStartTime) / 1000);
        status.setReadDuration(duration);

        if (!TextUtils.isEmpty(mNews.getUuid())) {
            MkitReporter.reportReadStatus(ArticleDetailActivityNew.this, from, mNews.getUuid(), mNews.getAtype()
                    , mNews.getSourceId(), String.valueOf(mNews.getStrategyId()), mNews.getCid(), afrom, status);
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("content_stay_time");
            eventBuilder.putParam("uuid", mNews.getUuid());
            eventBuilder.putParam("from", from);
            eventBuilder.putParam("stay_time", duration);
            eventBuilder.send();

            // Pauses the reading clock while the screen is hidden; the next touch in
            // dispatchTouchEvent restarts it.
            floatmove.stopClock();
        }
    }

    /**
     * Related and recommend items open a new detail screen one level deeper, with source "related"
     * or "hot". A treasure item, for a logged-in user, is removed from its list and a card draw is
     * requested; a logged-out user is sent to login. Position -1 is ignored.
     */
    @Override
    public void onRelatedClick(View view, Object data, int position) {
        int itemId = view.getId();
        if (itemId == R.id.linear_related) {
            Routers.openArticleDetail(ArticleDetailActivityNew.this, data, "related", taskCount + 1, -1, 1);
        } else if (itemId == R.id.linear_recommend) {
            Routers.openArticleDetail(ArticleDetailActivityNew.this, data, "hot", taskCount + 1, -1, 2);
        } else if (itemId == R.id.fl_treasure) {
            if (position == -1) {
                return;
            }
            if (UserAccountManager.getInstance().isLoggedIn(this)) {
                NewsFeedItem feedItem = (NewsFeedItem) data;
                if (TextUtils.equals("RecommendTreasure", feedItem.getItemType())) {
                    // getContentPosition converts the wrapper position into an index in the view
                    // model's list, so the LiveData list stays in step with the adapter after the
                    // removal.
                    int pos = mRecommendAdapterWrapper.getContentPosition(position);
                    mRecommendAdapterWrapper.removeItem(position);
                    if (mArticleDetailViewModel.getRecommendData().getValue() != null) {
                        mArticleDetailViewModel.getRecommendData().getValue().remove(pos);
                    }
                } else if (TextUtils.equals("RelatedTreasure", feedItem.getItemType())) {
                    mRelatedAdapterWrapper.removeItem(position);
                }

                mArticleDetailViewModel.getDrawCard();
            } else {
                Routers.openLogin(this, 401);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the stay-time measurement that onPause reports.
        mStartTime = System.currentTimeMillis();
        TextCheckHelper.checkTextEmptyQuiet(this, "文章详情页", true);

        // Applies a follow state another screen left in Constants.WEMEDIA_STATE: 1 means followed
        // and 0 means not; any other value leaves it unchanged.
        if (Constants.WEMEDIA_STATE == 1) {
            showFollowState(true);
        } else if (Constants.WEMEDIA_STATE == 0) {
            showFollowState(false);
        }
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // After a login, the task config is requested again so rewards are re-evaluated for the
        // logged-in user, and the guidance dialog and banner close.
        switch (event.getName()) {
            case "login_success_award":
                checkTaskAFrom();
                closeDialog();
                showScrollGuide();
                break;
            case "user_guide_result":
                LoginStatus status = (LoginStatus) event.getData();
                if (status != null) {
                    // Logs "finish_" plus the key that the login click stored, for example
                    // finish_qr_c_d_login.
                    String sugLoginRes = "finish_" + (String) status.getData();
                    new LogReporter.Builder().build(mContext).sendSimpleLog(sugLoginRes);
                    checkTaskAFrom();
                    closeDialog();
                }
                break;
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    private void checkTaskAFrom() {
        // Requests the reward task config for this article; the reply is handled in the
        // task-config observer.
        mArticleDetailViewModel.taskConfig("", mNews.getUuid(), mNews.getStrategyId(), 0, 0);
    }

    /**
     * Shows the hint at most once a day. A new day re-arms the scroll_guide_show flag, which
     * defaults to true, and showing the hint clears it. The hint needs a scroll-to-earn task
     * (isAward 1, act 2) and a logged-in user; before mTaskConfig arrives nothing happens.
     */
    private void showScrollGuide() {
        if (tvGuide == null || isFinishing()) {
            return;
        }
        if (TimeUtils.isNewDaySinceSaved(mContext, "scroll_new_day")) {
            SharedPrefUtil.saveBoolean(mContext, "scroll_guide_show", true);
        }
        if (SharedPrefUtil.getBoolean(mContext, "scroll_guide_show", true)) {
            if (mTaskConfig != null) {
                if (mTaskConfig.getIsAward() == 1
                        && mTaskConfig.getAwardAct() == 2
                        && UserAccountManager.getInstance().isLoggedIn(mContext)) {
                    SharedPrefUtil.saveBoolean(mContext, "scroll_guide_show", false);

                    tvGuide.setVisibility(View.VISIBLE);
                    tvGuide.setOnClickListener(view -> hideGuide(view));
                }
            }
        }
    }

    private void hideGuide(View view) {
        tvGuide.setVisibility(View.GONE);
    }

    /**
     * 相关 推荐 数据加载
     */
    private void initRelated() {
        // Builds the related list with an empty adapter, wrapped for ads using the channel config
        // at location 3 for this category, then queries the data for the related observer to fill.
        // handleScroll calls this once.
        List<NewsFeedItem> relatedData = new ArrayList<>();
        mRelatedAdapter = new ArticleRelatedAdapter(ArticleDetailActivityNew.this, relatedData);
        mRelatedAdapter.setOnRelatedClickListener(this);
        mRelatedAdapterWrapper = new AdAdapterWrapper<>(ArticleDetailActivityNew.this, mRelatedAdapter);
        MkitAdChannelConfig adChannelConfig = MkitAdCache.getInstance(ArticleDetailActivityNew.this).queryAdChannelConfigByLocationAndChannel(3, mNews.getCid());
        mRelatedAdapterWrapper.setChannelConfig(adChannelConfig, mNews.getCid());
        rvRelated.setLayoutManager(new RelatedLinearLayoutManager(this));
        rvRelated.setAdapter(mRelatedAdapterWrapper);
        mArticleDetailViewModel.queryRelated(mNews.getUuid(), mNews.getAtype(), mNews.getSourceId());
    }

    private void initRecommend() {
        // Same pattern as initRelated, using location 8 and an auto-measuring layout manager. The
        // uuid check guards the query, and onMoreClick reuses the wrapper created here.
        List<NewsFeedItem> recommendData = new ArrayList<>();
        mRecommendAdapter = new ArticleRecommendAdapter(ArticleDetailActivityNew.this, recommendData);
        mRecommendAdapter.setOnRelatedClickListener(this);
        mRecommendAdapterWrapper = new AdAdapterWrapper<>(ArticleDetailActivityNew.this, mRecommendAdapter);
        MkitAdChannelConfig adChannelConfig = MkitAdCache.getInstance(ArticleDetailActivityNew.this).queryAdChannelConfigByLocationAndChannel(8, mNews.getCid());
        mRecommendAdapterWrapper.setChannelConfig(adChannelConfig, mNews.getCid());
        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setAdapter(mRecommendAdapterWrapper);

        if (!TextUtils.isEmpty(mNews.getUuid())) {

            mArticleDetailViewModel.queryRecommend(mNews.getUuid(), mNews.getAtype(), mNews.getSourceId());
        }
    }

    private void initView() {
        // Runs from onCreate and again when a reply clears a network error. mGoodView is created
        // only once, while listeners and visibility are simply set again.
        if (mNews == null || TextUtils.isEmpty(mNews.getUuid()) || isFinishing()) {
            return;
        }

        long timestamp = mNews.getAddTime() / 1000L;
        DateUtils.convertTimestamp(timestamp);

        mContent = mNews.getContent();
        tvLike.setVisibility(View.GONE);
        loadDetail();

        if (CheckUtils.isAppInstalled(this, PackageConsts.packageWhatsapp)) {
            ivWAShare.setVisibility(View.VISIBLE);
        }

        if (mGoodView == null) {
            mGoodView = new FloatingTextPopup(this);
        }

        mNews.setLiked(LikeHelper.isArticleLiked(mContext, mNews.getUuid()));

        SafeClickListener clickListener = new SafeClickListener(this);

        ivFBShare.setOnClickListener(clickListener);
        ivWAShare.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
        ivMore.setOnClickListener(clickListener);
        rlUserBar.setOnClickListener(clickListener);
        rlUserToolbar.setOnClickListener(clickListener);

        ivMore.setVisibility(View.VISIBLE);
        ivFBShare.setBackgroundResource(R.mipmap.pgc_facebook_circle);
        // The Facebook button stays hidden unless SP_FB_SHARE_SWITCH is stored as true.
        if (!SharedPrefUtil.getBoolean(mContext, "SP_FB_SHARE_SWITCH", false)) {
            ivFBShare.setVisibility(View.GONE);
        }

        scrollEvent();
    }

    private void setNetError(int visible) {
        // A ViewStub can be inflated only once, so the inflated views are kept and later calls
        // only change visibility.
        if (refresh == null || network_error == null) {
            View netErrorView = vsNetError.inflate();
            network_error = netErrorView.findViewById(R.id.network_error);
            refresh = netErrorView.findViewById(R.id.refresh);
            refresh.setOnClickListener(new SafeClickListener(view -> {
                retryLoadContent(view);
            }));
        }
        network_error.setVisibility(visible);
    }

    private void retryLoadContent(View view) {
        // Hides the error view and the loading image, then queries the content again; the detail
        // observer then handles the reply as usual.
        setNetError(View.GONE);
        ivLoading.setVisibility(View.GONE);
        DebugUtils.Logd("news", "load content from 3333");
        loadContent();
    }

    private void loadDetail() {
        // Picks the source in priority order: atype 15 loads its play URL. Otherwise, a URL from a
        // push-click intent replaces the play URL and is loaded; then a playable URL; then inline
        // content as HTML; failing all of these, the content is fetched from the server.
        if (mNews.getAtype() == Integer.valueOf("15").intValue()) {
            loadWebUrl();
        } else {
            String taboolaURL = getTaboolaUrl();
            if (taboolaURL != null) {
                mNews.setPlayUrl(taboolaURL);
                loadWebUrl();
            } else if (PlayUrlUtils.isPlayUrl(mNews.getPlayUrl())) {
                loadWebUrl();
            } else if (!TextUtils.isEmpty(mNews.getContent())) {
                loadWebHtml();
            } else {
                loadContent();
            }
        }
    }

    private String getTaboolaUrl() {
        // Returns the URL extra only when the intent action equals the push-click action string;
        // any other intent gives null.
        String data = null;
        Intent intent = this.getIntent();
        if (intent != null) {
            data = getIntent().getAction();
        }
        String taboolaURL = null;
        if (!TextUtils.isEmpty(data) && "com.taboola.android.plus.push_notification.PUSH_NOTIFICATION_MANUAL_CLICK".equals(data)) {
            taboolaURL = getIntent().getStringExtra("com.taboola.android.plus.push_notification.PUSH_NOTIFICATION_URL");
        }
        return taboolaURL;
    }

    private void loadWebUrl() {
        DebugUtils.Logd("news", "【ArticleDetailActivityNew】-> loadWebUrl:" + mNews.getPlayUrl());
        Context context = mContext;
        String url = mNews.getPlayUrl();
        // handlePlayUrl is called with the play URL and category, then the same URL string is
        // loaded into the first web view.
        PlayUrlUtils.handlePlayUrl(context, url, mNews.getCid());
        DebugUtils.Logd("news", "【ArticleDetailActivityNew】-> laod final url :" + url);
        mWebView.loadUrl(url);
    }

    private void loadWebHtml() {
        // ArticleHtmlBuilder returns one or two HTML pages depending on hasWeb2, built from
        // mContent. The second view is shown only when splitting is on and at least two pages come
        // back; otherwise it is hidden.
        if (mNews.getContent() != null) {
            List<String> htmls = ArticleHtmlBuilder.buildHtml(this, mContent, mNews.getTitle(),
                    mNews.getCovers(), hasWeb2);

            mWebView.loadDataWithBaseURL(null, htmls.get(0), "text/html", "utf-8", null);
            if (hasWeb2 > 0 && htmls.size() > 1) {
                mWebView2.setVisibility(View.VISIBLE);
                mWebView2.loadDataWithBaseURL(null, htmls.get(1), "text/html", "utf-8", null);
            } else {
                mWebView2.setVisibility(View.GONE);
            }
        }
    }

    private void loadContent() {
        // Entries from the author's home query with category "0" instead of the article's own.
        String cid = mNews.getCid();
        if (fromWeMedia) {
            cid = "0";
        }
        mArticleDetailViewModel.queryDetailData(from, afrom, cid, mNews);
    }

    /**
     * Called by ArticleWebViewClient when a page finishes loading. It resets the scroll to the
     * top, then requests follow status unless the screen came from the author's home or is
     * closing. With two web views, it runs for each page.
     */
    private void onWebPageLoaded() {

        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }

        if (fromWeMedia || isFinishing() || subView == null) {
            return;
        }

        initSubData();
    }

    // <editor-fold desc="webView 相关">
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void webSetSet(WebView webView) {
        // Applied to each web view before anything is loaded, with JavaScript on, so pages can
        // call the bridge and open windows.
        WebSettings webSettings = webView.getSettings();
        //支持javascript,
        webSettings.setJavaScriptEnabled(true);
        //p跟随屏幕缩放
        webSettings.setLoadWithOverviewMode(true);
        //设置布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持缩放
        webSettings.setSupportZoom(true);
        //WebView本身支持打开多窗口，通过JS在打开新窗口的时候处理
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        AdUriHandler.applyMobileUserAgent(webView);

        //进度监听+错误源
        webView.addJavascriptInterface(this.new ArticleJsInterface(this), "javascriptInterface");
        webView.setWebChromeClient(new ArticleChromeClient());
        webView.setWebViewClient(new ArticleWebViewClient(this, () -> onWebPageLoaded()));
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(false);
        }
    }

    /**
     * JavaScript bridge. openImage opens the gallery of the article's covers at the tapped index;
     * pos must be a decimal integer string, or Integer.parseInt throws.
     */
    public class ArticleJsInterface {

        Context context;

        public ArticleJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showtoast() {
        }

        @JavascriptInterface
        public void openImage(String pos, String img) {
            Routers.openGallery(mNews.getCovers(), Integer.parseInt(pos), false);
        }
    }

    private class ArticleChromeClient extends WebChromeClient {

        /**
         * Shared by both web views. It hides the loading image, shows the progress bar until a
         * page reaches 100, and runs the one-time reveal below.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (ivLoading == null) {
                return;
            }
            ivLoading.setVisibility(View.GONE);
            if (mProgressH5 != null) {
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    mProgressH5.setVisibility(View.VISIBLE);
                    mProgressH5.setProgress(newProgress);
                }
            }
            // A hidden mWebView becomes visible once any page passes 30% progress.
            if (newProgress > 30 && mWebView != null && mWebView.getVisibility() == View.GONE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            if (newProgress > 90) {
                // The first page to pass 90% sets firstLoad to 1. That reveals the share bar, may
                // show the first-gold alert and requests the ads; it also lets handleScroll start
                // loading the lists.
                if (firstLoad > 0) {
                    return;
                }
                firstLoad++;
                tvShare.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                footerDivide.setVisibility(View.VISIBLE);

                // The first-gold share alert appears once per install for award entries on unread
                // articles; the flag is saved before the dialog opens.
                if (TextUtils.equals("award", from)
                        && !SharedPrefUtil.getBoolean(mContext, "isFirstGetGoldCoins", false)
                        && !mNews.isRead()) {
                    SharedPrefUtil.saveBoolean(mContext, "isFirstGetGoldCoins", true);
                    ShareGoldAlert shareGoldAlert = new ShareGoldAlert(ArticleDetailActivityNew.this);
                    shareGoldAlert.setCancelable(false);
                    shareGoldAlert.show();

                    shareGoldAlert.setCloseListener(new SafeClickListener(view1 -> {
                        new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("alert_dismiss");
                        shareGoldAlert.dismiss();
                    }));
                    shareGoldAlert.setShareListener(new SafeClickListener(view1 -> {
                        shareFromAlert(shareGoldAlert, view1);
                    }));
                }

                // Requests ads for the five containers, each with its own fixed location id, for
                // this category and uuid.
                if (!TextUtils.isEmpty(mNews.getUuid())) {
                    MkitAdManager.showAdWithChannel(adContainerTop, ArticleDetailActivityNew.this,
                            10,
                            mNews.getCid(), mNews.getUuid(), 0);

                    MkitAdManager.showAdWithChannel(adContainerWeb, ArticleDetailActivityNew.this,
                            26,
                            mNews.getCid(), mNews.getUuid(), 0);

                    MkitAdManager.showAdWithChannel(adContainer, ArticleDetailActivityNew.this,
                            2,
                            mNews.getCid(), mNews.getUuid(), 0);

                    MkitAdManager.showAdWithChannel(adContainerBottom, ArticleDetailActivityNew.this,
                            23,
                            mNews.getCid(), mNews.getUuid(), 0);

                    MkitAdManager.showAdWithChannel(adContainerAboveRe, ArticleDetailActivityNew.this,
                            53,
                            mNews.getCid(), mNews.getUuid(), 0);
                }
            }
        }

        /**
         * Logs the share, closes the alert and shares the article with type 2 when a uuid is
         * present.
         */
        private void shareFromAlert(ShareGoldAlert shareGoldAlert, View view) {
            new LogReporter.Builder().build(BaseApplication.getApplication()).sendSimpleLog("alert_share");
            shareGoldAlert.dismiss();

            if (!TextUtils.isEmpty(mNews.getUuid())) {
                ShareUtilsNewHelper.shareArticle(ArticleDetailActivityNew.this, mNews.getUuid(), mNews.getTitle(), mNews.getAtype(), mNews.getSourceId(), 2, getClass().getSimpleName());
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="用户行为相关">
    private void checkLikeFrom() {
        // Maps the entry source to a numeric code, for example "share" gives 13. push and quickbar
        // also log a user_active open with "0", and share with "1". Empty or unknown sources give
        // 0.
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
            case "award":
                mLikeFrom = 12;
                break;
            case "share":
                mLikeFrom = 13;
                new LogReporter.Builder().build(mContext).sendUserOpenLog("user_active", "1");
                break;
            case "uhome":
                mLikeFrom = 14;
                break;
            default:
                mLikeFrom = 0;
                break;
        }
    }

    private void showLikeState() {
    }

    private void showFollowState(boolean isChecked) {
    }
    //</editor-fold>
}
