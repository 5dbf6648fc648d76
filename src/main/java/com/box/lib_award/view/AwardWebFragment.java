/*
 * Hosts the earn-money web page inside a fragment: an embedded DSBridge web view under a native
 * header bar, banner marquee, progress bar and a set of reward and ad dialogs. Setup runs through
 * initView, started by onViewCreated or by lazyLoad, whichever finds the view created, visible and
 * not yet loaded. initView reads the push parameter mQRParameter, picks the page URL, wires the
 * view-model observers and loads the page. The page reaches native code through custom-scheme URLs
 * caught in AwardWebViewClient and through AwardWebJsBridge methods, and native code answers
 * through callHandler. App-wide RxEvents handled in onRxEvent drive refreshes, loading dialogs,
 * popups and URL reloads.
 */
package com.box.lib_award.view;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.ObjectUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.jsbridge.BaseJsBridge;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.AwardTaskViewModel;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.browser.RequestHeaders;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.popup.UniversalPopupManager;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.CalendarReminderUtils;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.NotificationChecker;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.PriceFormatUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.utils.WebUrlHandler;
import com.box.lib_common.web.BaseWebChromeClient;
import com.box.lib_common.web.CacheHelper;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.CustomAlertDialog;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_common.widget.TaskRewardDialog;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.offerwall.FyberOfferWall;
import com.box.lib_social.share.ShareResultManager;
import com.box.lib_social.share.ShareUtilsNewHelper;

import java.util.List;
import java.util.Objects;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Route(path = "/award/awardwebfragment")
public class AwardWebFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R2.id.webview)
    DWebView webView;
    @BindView(R2.id.fl_user_bar )
    FrameLayout flUserBar;
    /**
     * Set to the host activity in onViewCreated and again in initView; most helpers that read it
     * run only after one of those.
     */
    private Context mContext;
    /**
     * Becomes true inside initView and is never reset here. onViewCreated and lazyLoad both check
     * it, so initView runs at most once per fragment instance. RX_TO_EARN_MONEY also checks it and
     * only reloads the page once it is set.
     */
    private boolean load;
    private Activity mActivity;
    /**
     * URL the web view was last told to load. RX_TO_EARN_MONEY compares a freshly computed URL
     * against it, so the page reloads only when the target changes.
     */
    private String earnMoneyUrl;
    /**
     * Set in onViewCreated; lazyLoad waits for it because initView touches the bound views.
     */
    private boolean viewCreated;
    private Unbinder binder;
    /**
     * Loading dialog built in initView. It is shown for some ad URLs and for Rx_start_loading. It
     * is dismissed on Rx_stop_loading and Rx_off_dialog, and also in onResume and onPause when
     * still showing.
     */
    private Dialog mLoading;
    private AwardMeViewModel mViewModel;
    @BindView(R2.id.view_recept_img)
    ImageView ivUserHeader;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.rl_ma)
    FrameLayout mRlMa;
    @BindView(R2.id.btn_close_mar)
    ImageView mBtnCloseMar;
    @BindView(R2.id.tv_learn_more)
    ImageView mIvLearnMore;
    @BindView(R2.id.network_error)
    LinearLayout networkErrorll;
    @BindView(R2.id.ad_container_float)
    LinearLayout adContainerFloat;
    @BindView(R2.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Counts floating-ad requests made after page progress passes 95; the check in
     * onProgressChanged keeps it at 0 or 1, so that ad is requested once per fragment instance.
     */
    private int webLoad;
    @BindView(R2.id.p_h5)
    ProgressBar mProgressH5;
    private AwardTaskViewModel mTaskViewModel;
    /**
     * Wall-clock time of the last accepted app-scheme URL. Another such URL within 500 ms of it is
     * swallowed.
     */
    private long lastClickTime = 0;
    /**
     * elapsedRealtime of the last reward request; sendReward drops calls made within 1000 ms of
     * it.
     */
    private long lastCallTime = 0;
    /**
     * rewards value from the last checkinSDKAD URL, turned into a coins dialog when a
     * showCheckinPopup event arrives.
     */
    private String mCoins;
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Set by the page through the onPageFinish bridge call; onResume shows the guide only after
     * this is true.
     */
    private boolean isPageFinish;
    /**
     * Keeps videoCoinsPopup from stacking dialogs. Only the dialog's close button and the
     * rx_back_press event clear it.
     */
    private boolean isShowingPopup = false;
    /**
     * Shared by checkInPopUp, nativeAdsPopup and noSurveyAdsPopup, so it holds the timer of the
     * most recently built dialog. Only the ad_loaded event starts it.
     */
    CountDownTimer countDownTimer;
    @BindView(R2.id.sv_login)
    RelativeLayout sv_login;

    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @Autowired
    public Object object;
    @Autowired
    public int flagForm;
    /**
     * Navigation argument; it is also sent as the adid parameter when a coins dialog fails to
     * build.
     */
    @Autowired
    public String location;

    /**
     * Injection runs before initView because checkPush and getEarnMoneyUrl read the injected
     * mQRParameter. If the fragment is not yet visible, setup is left to lazyLoad.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);
        mContext = getActivity();
        viewCreated = true;
        if(!load && isVisible) {
            DebugUtils.Logd("box_push","【AwardWebFragment】->onViewCreated->initView");
            initView();}
    }
    /**
     * Inflates and binds the layout; binder is released in onDestroyView. The view returned by the
     * superclass call is ignored, and the inflated root is returned instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_award_web, container, false);
        binder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * JSON text of a push payload, from the qrParameter argument or replaced by an
     * RX_TO_EARN_MONEY event. Keys read in this class: atype, ptype, popupContent, popupUrl and
     * earnMoneyUrl. loadQuickReadAd sets it to null, after which every push-dependent path sees no
     * push.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;
    @Override
    protected boolean isSupportRxBus() {
        return true;
    }
    /**
     * Order matters here. checkPush and getEarnMoneyUrl need mQRParameter already injected. Both
     * view models must exist before subscribeToModel and requestQuickReadTask, which call into
     * them directly.
     */
    private void initView() {
        mContext = getActivity();
        mActivity = getActivity();
        load = true;
        checkPush(mQRParameter);
        earnMoneyUrl = getEarnMoneyUrl();
        DebugUtils.Logd("box_push","earn money url is "+earnMoneyUrl);
        mLoading = DialogHelper.createLoadingDialog(mActivity);
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        mTaskViewModel = ViewModelProviders.of(this).get(AwardTaskViewModel.class);
        subscribeToModel();
        requestQuickReadTask();
        CacheHelper.init(mContext,webView,networkErrorll, Constants.EARN_MONEY_PAGE_ID);
        initAwardView();
        // 点击导航栏，屏幕自动滚动到顶部
        SafeClickListener safeClickListener = new SafeClickListener(this);
        flUserBar.setOnClickListener(safeClickListener);
    }


    /**
     * Posted from onClick. It resets the page scroll and sends a scrollToBack log entry.
     */
    private void scrollToTop(){
        webView.scrollTo(0,0);
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("scrollToBack");
        builder.build(mContext).sendBeanLog();
    }


    /**
     * Hides the login panel, starts the banner and user-info requests, then prepares and loads the
     * page. The chrome client, the web client and the JS bridge object (registered with a null
     * namespace) are attached in the same main-thread pass as loadUrl.
     */
    private void initAwardView() {
        sv_login.setVisibility(View.GONE);
        mViewModel.queryBannerList();
        mViewModel.getAwardUserInfo();
        initWebView(webView);
        // Web database path: the app's files directory plus /webcache.
        String cacheDir = mContext.getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        WebSettings settings = webView.getSettings();
        settings.setDatabasePath(cacheDir);
        mBtnCloseMar.setOnClickListener(this::hideMarquee);
        mIvLearnMore.setOnClickListener(view -> Routers.openAwardWebPage(Constants.ME_FAQ, "FAQ页面"));
        CacheHelper.showNetworkError(mContext, networkErrorll);
        webView.loadUrl(earnMoneyUrl);
        webView.setWebChromeClient(new AwardWebChromeClient());
        webView.setWebViewClient(new AwardWebViewClient(mActivity, com.box.lib_award.helper.AwardWebViewClient.DEFAULT_PAGE_TYPE));
        webView.addJavascriptObject(new AwardWebJsBridge(),null);

    }

    /**
     * Every observer is tied to this fragment's lifecycle. Errors are ignored, except the last
     * observer, which logs them.
     */
    private void subscribeToModel() {
        mViewModel.getBannerList().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> bannerList) {
                // The marquee is shown only for a non-empty list and is never hidden here; only
                // the close button, through hideMarquee, hides it.
                if (bannerList != null && bannerList.size() > 0 && mRlMa != null) {
                    mRlMa.setVisibility(View.VISIBLE);
                    marqueeView.startWithList(bannerList);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mViewModel.getMeUser().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> baseEntity) {
                if (baseEntity == null || baseEntity.getData() == null) {
                    return;
                }
                AwardMeUserBean meUserBean = baseEntity.getData();
                // The nickname is shown only for a logged-in user, while the avatar load runs for
                // every non-null result.
                if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
                    mTvUserName.setText(meUserBean.getUser().getNickname());
                }


                ImageRequestBuilder.with(mContext).load(meUserBean.getUser().getAvatar(), ivUserHeader,R.mipmap.me_ico_login);
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        // Task-done results go to showPushNotActiveAlert, which only reacts to taskStatus 1.
        mViewModel.getmTaskDone().observe(this, this::showPushNotActiveAlert);
        mViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                // hide_reward_popup works as a one-shot flag: when set, this result's guide alert
                // is skipped and the flag is cleared. In both branches the quick-read click is
                // reported afterwards.
                if(SharedPrefUtil.getBoolean(mContext,"hide_reward_popup",false)){
                    SharedPrefUtil.saveBoolean(mContext,"hide_reward_popup",false);
                }else {
                    QuickReadTaskRequest.getInstance().showTaskDone(taskDone,new AwardTaskGuideAlert(getActivity()));
                }
                mViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mViewModel.getActivityPopup().observe(this, new LifecycleObserver<ActivityPopup>() {
            @Override
            protected void onDataChanged(@Nullable ActivityPopup activityPopup) {
                // A popup without an image URL is dropped here.
                if(activityPopup != null && activityPopup.getImgUrl()!=null) {
                    activityPopupShow(activityPopup);
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mTaskViewModel.getMintegralData().observe(this, new LifecycleObserver<BaseEntity>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity baseEntity) {
                // A successful response asks the page to refresh its data through asyncRefresh.
                if (baseEntity != null && baseEntity.isSucc()) {
                    asyncRefresh();
                } else {
                    Log.d("mintegral", "baseEntity == null || !baseEntity.isSucc()");
                }
            }

            @Override
            protected void onError(Exception e) {
                Log.d("mintegral", e.getMessage());
            }
        });
    }

    /**
     * Shows a coins dialog with an estimated money value computed from the global ratio. The
     * reward is cast to float before dividing, so if the ratio resolves to 1000, 500 coins give
     * 0.5 rather than 0.
     */
    private void videoCoinsPopup(int rewards) {
        try {
            // At most one of these dialogs at a time; a second call while the flag is set does
            // nothing.
            if (!isShowingPopup) {
                Log.d("awardwebfragement","coinspopu");
                isShowingPopup = true;
                TaskRewardDialog dialog = new TaskRewardDialog(getActivity());
                dialog.setLayoutRes(R.layout.reward_ad_common_popup);
                dialog.show(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
                final TextView awardCountView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_award_count);
                final TextView awardRsView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_award_rs);
                final TextView taskDesView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_task_des);
                final ImageView closeBottomView = (ImageView) dialog.findViewById2(com.box.lib_common.R.id.iv_close_bottom);
                final FrameLayout adContainer = (FrameLayout) dialog.findViewById2(com.box.lib_common.R.id.fl_ad_container);
                final TextView continueView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_continue);
                awardCountView.setText("+" + rewards + " " + getString(R.string.popup_coins));
                continueView.setVisibility(View.GONE);
                float rsCoin = (float) rewards / ObjectUtils.getOrDefault(Constants.coinRsRatio, 1000).intValue();
                awardRsView.setText(" ≈ " + PriceFormatUtils.formatPrice(mContext,rsCoin));
                adContainer.setVisibility(View.GONE);
                closeBottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowingPopup = false;
                        dialog.dismiss();
                    }
                });
            }

        } catch (Exception e) {
            // Any exception while building the dialog is reported as an adPopError event carrying
            // the location argument as adid.
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", location);
            eventBuilder.send();
        }
    }

    /**
     * Result 0 calls the page's shareError handler and 1 calls shareSuccess; any other value is
     * only logged.
     */
    private void whatAppShareStatus(int result) {
        if(webView != null) {
            if (result == 0) {
                webView.callHandler("shareError", null, null);
            }else if (result == 1) {
                webView.callHandler("shareSuccess", null, null);
            }
            Log.d("whatAppShareStatus", "asyncRefresh: " + result);

        }
    }
    /**
     * Asks the page to reload its data through the asyncRefresh JS handler. It does nothing once
     * onDestroyView has nulled webView. It is called on visibility, on login and logout, on a
     * finished use-time event and after a successful task response.
     */
    @Override
    public void asyncRefresh() {
        if(webView != null) {
            webView.callHandler("asyncRefresh", null, null);

            Log.d("tag_webview", "asyncRefresh: ");
        }
    }

    /**
     * Shows an ad dialog with a five-second countdown, and after it is closed shows the coins
     * dialog for score and rs. The close view stays clickable until an ad_loaded event starts the
     * timer, because setOnClickListener makes a view clickable. During the countdown each tick
     * disables it again.
     */
    public void checkInPopUp(int ad_type, int score, Float rs) {
        try {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(getActivity());
            alert.setLayoutId(R.layout.layout_ad_interstitial);
            alert.showWithSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
            RelativeLayout adContainer = (RelativeLayout) alert.findDialogView(R.id.ad_container);
            TextView tv_timer = (TextView) alert.findDialogView(R.id.tv_timer);
            ImageView iv_cross = (ImageView) alert.findDialogView(R.id.iv_cross);
            View iv_def_close = (View) alert.findDialogView(R.id.iv_def_close);

            // Ticks every second for 5000 ms. The remaining time is integer-divided, so 3400 ms
            // shows "3s".
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.GONE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.VISIBLE);
                        tv_timer.setText((millisUntilFinished / 1000) + "s");
                    }
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(false);
                    }

                }

                @Override
                public void onFinish() {
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(true);
                    }
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.VISIBLE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.GONE);
                    }

                }
            };

            // An ad_type of 0 shows the dialog without requesting an ad.
            if (ad_type != 0) {
                MkitAdManager.showAdWithChannel(adContainer, getActivity(), ad_type, "", "", 0);
            }

            iv_def_close.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    coinsPopup(score, rs);
                }
            }));
        } catch (Exception e) {
            // Build failures are reported as adPopError with ad_type as adid.
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", ad_type);
            eventBuilder.send();
        }

    }

    /**
     * Handles a push payload when setup starts. When atype equals "14" it opens a content popup
     * built from popupContent and popupUrl; a null or empty parameter skips the parsing. The base
     * class handling always runs afterwards. It is called from initView after mActivity is set,
     * and the popup uses that field.
     */
    @Override
    protected void checkPush(String QRParam) {
        //活动push
        DebugUtils.Logd("box_push", "【AwardWebFragment】-> checkPush -> mQRParameter is " + JSON.toJSONString(QRParam));


        if (!StringUtils.isEmpty(QRParam)) {
            JSONObject jsonObject = JSON.parseObject(QRParam);
            Object object = jsonObject.get("atype");
            if (object != null)
            {
                if (object.toString().equals("14")) {
                    //活动公告push
                    UniversalPopupManager.showContentPopUp(mActivity, 1, jsonObject.get("popupContent").toString(), jsonObject.get("popupUrl").toString());
                }
            }
        }
        DebugUtils.Logd("box_push","【AwardWebFragment】-> checkPush");
        super.checkPush(QRParam);
    }




    /**
     * Shows the coins dialog without the single-dialog guard. rs is the divisor used for the money
     * estimate; the global coinRsRatio is passed as the fallback for a null rs. rewards is divided
     * as a float, so when the divisor resolves to 100, 300 coins give 3.0 before formatting.
     */
    public void coinsPopup(int rewards, Float rs) {
        try {
            TaskRewardDialog dialog = new TaskRewardDialog(getActivity());
            dialog.setLayoutRes(R.layout.reward_ad_common_popup);
            dialog.show(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
            final TextView awardCountView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_award_count);
            final TextView awardRsView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_award_rs);
            final TextView taskDesView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_task_des);
            final ImageView closeBottomView = (ImageView) dialog.findViewById2(com.box.lib_common.R.id.iv_close_bottom);
            final FrameLayout adContainer = (FrameLayout) dialog.findViewById2(com.box.lib_common.R.id.fl_ad_container);
            final TextView continueView = (TextView) dialog.findViewById2(com.box.lib_common.R.id.tv_continue);
            awardCountView.setText("+" + rewards + " " + getString(R.string.popup_coins));
            continueView.setVisibility(View.GONE);
            float ratio = rewards / ObjectUtils.getOrDefault(rs, (float) Constants.coinRsRatio.intValue()).floatValue();
            awardRsView.setText(" ≈ " + PriceFormatUtils.formatPrice(mContext,ratio));
            adContainer.setVisibility(View.GONE);
            closeBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", location);
            eventBuilder.send();
        }
    }

    /**
     * Second path into initView, used when the fragment becomes visible after its view exists. It
     * needs viewCreated and requires that setup has not yet run.
     */
    @Override
    protected void lazyLoad() {
        //防止重复加载
        if(viewCreated && !load) {
            initView();
        }
    }


    /**
     * Ad dialog showing "+coins" with the same countdown close as checkInPopUp. Closing it only
     * dismisses it; no reward dialog follows. A non-numeric locationId throws inside parseInt,
     * which the catch reports as adPopError.
     */
    public void nativeAdsPopup(String locationId, String coins) {
        try {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(getActivity());
            alert.setLayoutId(R.layout.ads_popup_layout);
            alert.showWithSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
            ((TextView) alert.findDialogView(R.id.tv_get_coins)).setText("+" + coins + " " + getString(R.string.coins));
            RelativeLayout adContainer = (RelativeLayout) alert.findDialogView(R.id.ad_container);
            TextView tv_timer = (TextView) alert.findDialogView(R.id.tv_timer);
            ImageView iv_cross = (ImageView) alert.findDialogView(R.id.iv_cross);
            View iv_def_close = (View) alert.findDialogView(R.id.iv_def_close);
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.GONE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.VISIBLE);
                        tv_timer.setText((millisUntilFinished / 1000) + "s");
                    }
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(false);
                    }

                }

                @Override
                public void onFinish() {
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(true);
                    }
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.VISIBLE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.GONE);
                    }

                }
            };

            // Empty or null locationId shows the dialog without an ad.
            if (!TextUtils.isEmpty(locationId)) {
                MkitAdManager.showAdWithChannel(adContainer, getActivity(), Integer.parseInt(locationId), "", "", 0);
            }
            iv_def_close.setOnClickListener(e -> {
                alert.dismiss();
            });
        } catch (Exception e) {
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", locationId);
            eventBuilder.send();
        }
    }
    /**
     * Same countdown dialog, showing msg instead of a coin amount. A locationId of 0 skips the ad
     * request.
     */
    public void noSurveyAdsPopup(int locationId, String msg) {
        try {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(getActivity());
            alert.setLayoutId(R.layout.layout_no_survey);
            alert.showWithSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
            ((TextView) alert.findDialogView(R.id.tv_get_coins)).setText(msg);
            RelativeLayout adContainer = (RelativeLayout) alert.findDialogView(R.id.ad_container);
            TextView tv_timer = (TextView) alert.findDialogView(R.id.tv_timer);
            ImageView iv_cross = (ImageView) alert.findDialogView(R.id.iv_cross);
            View iv_def_close = (View) alert.findDialogView(R.id.iv_def_close);
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.GONE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.VISIBLE);
                        tv_timer.setText((millisUntilFinished / 1000) + "s");
                    }
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(false);
                    }

                }

                @Override
                public void onFinish() {
                    if (iv_def_close != null) {
                        iv_def_close.setClickable(true);
                    }
                    if (iv_cross != null) {
                        iv_cross.setVisibility(View.VISIBLE);
                    }
                    if (tv_timer != null) {
                        tv_timer.setVisibility(View.GONE);
                    }

                }
            };


            if (locationId != 0) {
                MkitAdManager.showAdWithChannel(adContainer, getActivity(), locationId, "", "", 0);
            }
            iv_def_close.setOnClickListener(e -> {
                alert.dismiss();
            });
        } catch (Exception e) {
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("adPopError");
            eventBuilder.putParam("adid", locationId);
            eventBuilder.send();
        }
    }
    /**
     * Share results and one other request code are turned into page callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        DebugUtils.Logd("offerwall", "receive code " + requestCode);
        // The share result is passed to the share manager, which reports back through
        // whatAppShareStatus.
        if (requestCode == ShareUtilsNewHelper.REQUEST_WHATSAPP) {
            ShareResultManager.getInstance().handleShareResult(getActivity(), 1, resultCode, -1, "", result -> whatAppShareStatus(result));
        }
        // Posts Rx_offer_wall with the arguments awaken and true. When that event reaches
        // onRxEvent here, it is forwarded to the page as offerWallCb.
        if (requestCode == 106) {
            EventBus.getInstance().post(new RxEvent("Rx_offer_wall", new Object[]{"awaken", Boolean.TRUE}));
        }
    }


    /**
     * Dispatches app-wide events by name; names not listed go to the base class.
     */
    @Override
    protected void onRxEvent(RxEvent rxEvent) {
        switch (rxEvent.getName()) {
            case "login_success_award":
                Log.d("awardwebFragment", "Rxevent");
                reintializeAyetStuio();
                asyncRefresh();
                break;
            // logout and RX_USE_TIME_FINISH fall through to the same page refresh.
            case "logout":
            case "RX_USE_TIME_FINISH":

                asyncRefresh();
                break;
            // Goes through sendReward, so a repeat within one second is dropped.
            case "complete_survey":
                sendReward(rxEvent.getCode());
                break;
            // Uses the rewards value saved by the last checkinSDKAD URL; nothing is shown if none
            // was saved.
            case "showCheckinPopup":
                if (!TextUtils.isEmpty(mCoins)) {
                    videoCoinsPopup(Integer.parseInt(mCoins));
                }
                break;
            case "Rx_add_video_watch_times":
                mTaskViewModel.addMintegralAwardTimes();
                break;

            // Recomputes the URL from the current push parameter and reloads even if it is
            // unchanged. The error layout is hidden first, and CacheHelper then decides whether to
            // show it again.
            case "bottom_award_refresh":
                earnMoneyUrl = getEarnMoneyUrl();

                Log.d("award_bottom_click", earnMoneyUrl);
                webView.loadUrl(earnMoneyUrl);
                networkErrorll.setVisibility(View.GONE);
                CacheHelper.showNetworkError(mContext, networkErrorll);
                break;
            case "Rx_start_loading":
                if (mLoading != null && !mLoading.isShowing()) {
                    DialogHelper.showDialog(mLoading);
                }
                break;
            case "Rx_stop_loading":
                if (mLoading != null && mLoading.isShowing()) {
                    DialogHelper.dismissDialog(mLoading);
                }
                break;
            case "Rx_off_dialog":
                if (mLoading != null && mLoading.isShowing()) {
                    DialogHelper.dismissDialog(mLoading);
                }
                break;
            // Starts whichever countdown dialog was built last. Without this event the countdown
            // never starts.
            case "ad_loaded":
                if (countDownTimer != null) {
                    countDownTimer.start();

                }
                break;
            case "rx_back_press":
                isShowingPopup = false;
                break;
            // The event parameter is a URL whose query drives parseUrl.
            case "showFullScreenAD":
                parseUrl(rxEvent.getParam());
                break;
            // Both names are consumed without action, so the base class never sees them.
            case "Rx_video_rewards":
            case "ad_show_mintegral":
                break;
            case "Rx_video_ad_h5_callback":
                if (webView != null) {
                    webView.callHandler("videoAdCb", rxEvent.getArgs(), null);
                    Log.d("rxbus", "AwardWebActivity-videoAdCb");
                }
                break;
            case "Rx_offer_wall":
                if (webView != null) {
                    webView.callHandler("offerWallCb", rxEvent.getArgs(), null);
                    Log.d("OfferWall", "AwardWebActivity-offerWallCb");

                }
                break;
            case "fyber_offerwall":
                FyberOfferWall.show(mActivity);
                break;
            case "no_survey_found":
                noSurveyAdsPopup(96, getResources().getString(R.string.no_survey_message));
                break;
            // Only the event code 55 counts as a quick-read ad impression.
            case "ad_impression"://广告展现
                int channel = rxEvent.getCode();
                if (channel == 55) {
                    QuickReadTaskRequest.getInstance().onAdImpression();
                }
                break;
            // A push arriving while the fragment exists: the payload replaces mQRParameter, so
            // later getEarnMoneyUrl, getNotActivePushIcons and activityPopupShow calls all use the
            // new one.
            case "RX_TO_EARN_MONEY":
                //点击push调用
                String qrParam = rxEvent.getParam();
                DebugUtils.Logd("box_push","【AwardWebFragment】-> onRxEvent -> RX_TO_EARN_MONEY,qRParameter is " + qrParam);
                if (!StringUtils.isEmpty(qrParam)) {
                    mQRParameter = qrParam;
                    JSONObject jsonObject = JSON.parseObject(qrParam);
                    Object object = jsonObject.get("atype");
                    if (object != null)
                    {
                        if (object.toString().equals("14")) {
                            //活动公告push
                            UniversalPopupManager.showContentPopUp(mActivity, 1, jsonObject.get("popupContent").toString(), jsonObject.get("popupUrl").toString());
                        }
                        // When atype is present, ptype and atype must both be integer text, since
                        // both go through Integer.valueOf.
                        PushUtils.checkPush((BaseActivity) mActivity,awardViewModel,Constants.PUSH_POP_UP,Integer.valueOf(jsonObject.get("ptype").toString()),Integer.valueOf(jsonObject.get("atype").toString()));
                    }
                }
                String newEarnMoneyUrl = getEarnMoneyUrl();
                DebugUtils.Logd("box_push","new earn money url is "+newEarnMoneyUrl);
                // Before initView has run nothing is reloaded, because initView computes its URL
                // from the mQRParameter just stored. After setup, an unchanged URL also skips the
                // reload; for example, a push without earnMoneyUrl while the default page is
                // showing only triggers the asyncRefresh below.
                if (load && webView != null && !newEarnMoneyUrl.equals(earnMoneyUrl)) {
                    earnMoneyUrl = newEarnMoneyUrl;
                    webView.loadUrl(newEarnMoneyUrl);
                }
                // The refresh runs whether or not the page was reloaded.
                asyncRefresh();
                break;
            default:
                super.onRxEvent(rxEvent);
                break;
        }
    }

    /**
     * Turns a showFullScreenAD URL into a dialog. The local location variable shadows the field.
     * Example: a query of rewards=200&ratio=100 without isshowingAds calls coinsPopup(200, 100f).
     * With isshowingAds=1, location is parsed as the ad type for checkInPopUp.
     */
    public void parseUrl(String url) {

        Uri uri = Uri.parse(url);
        String location = uri.getQueryParameter("location");
        String rewards = uri.getQueryParameter("rewards");
        String adsFlag = uri.getQueryParameter("isshowingAds");
        String timer = uri.getQueryParameter("timerCount");
        String rs = uri.getQueryParameter("ratio");
        // ratio stays null when absent, so coinsPopup falls back to the global ratio.
        Float ratio = rs == null ? null : Float.valueOf(uri.getQueryParameter("ratio"));
        if (TextUtils.equals(adsFlag, "1")) {
            checkInPopUp(Integer.parseInt(location), Integer.parseInt(rewards), ratio);
        } else {
            coinsPopup(Integer.parseInt(rewards), ratio);
        }
    }
    /**
     * Each time the fragment becomes visible it refreshes the page and posts award_earn_resume. It
     * asks for an activity popup only while the global flag is set; this class clears that flag in
     * onPause and sets it in onDestroy.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        asyncRefresh();
        EventBus.getInstance().post(new RxEvent("award_earn_resume"));
        if (Constants.ISSHOWACTIVITYPOPU) activityPopup();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * The request's result comes back through the getActivityPopup observer in subscribeToModel,
     * which calls activityPopupShow.
     */
    private void activityPopup() {
        // Nothing is requested once the stored AcPopupTimes drops to 0 or below. 2 is the default
        // when nothing is stored. Before initView (view model and context unset) nothing is done.
        if(mViewModel != null) {
            int count = SharedPrefUtil.getInt(mContext, "AcPopupTimes", 2);
            if(count > 0) {
                mViewModel.activityPopup();
            }
        }
    }

    /**
     * Runs a chain of gates before showing the activity popup. The user must be logged in. The
     * first call ever only records a non-zero isFirstOpenCase marker and returns. A push parameter
     * must be present. Then there is a daily cap.
     */
    private void activityPopupShow(ActivityPopup ontent){
        if (!UserAccountManager.getInstance().isLoggedIn(mContext)){
            return;
        }
        // The first call after install stores the marker and returns, so that call shows nothing.
        String isFirstOpenCase = "isFirstOpenCase";
        if(SharedPrefUtil.getInt(mContext,isFirstOpenCase,0) == 0){
            SharedPrefUtil.saveInt(mContext,isFirstOpenCase,10086);
            return;
        }

        // No push parameter means no popup.
        if (TextUtils.isEmpty(mQRParameter)){
            return;
        }
        // The negated test returns when atype is exactly "10". An empty or different atype
        // continues, so a push with atype "10" takes the getNotActivePushIcons path instead.
        String atype = JSON.parseObject(mQRParameter).getString("atype");
        if (!(TextUtils.isEmpty(atype) || !TextUtils.equals(atype,"10"))){
            return;
        }
        // The shown count resets on a new day, judged against the AcPopupNewDay record.
        if (TimeUtils.isNewDaySinceSaved(mContext, "AcPopupNewDay")) {
            SharedPrefUtil.saveInt(mContext, "AcPopupCTimes", 0);
        }
        int mTimes = SharedPrefUtil.getInt(mContext,"AcPopupCTimes",0);
        // The daily cap comes from AcPopupTimes, default 2. With the default, the first two
        // qualifying calls of a day show the popup and the third returns here; the count is stored
        // before the dialog is built.
        if (mTimes >= SharedPrefUtil.getInt(mContext,"AcPopupTimes",2)){
            return;
        }
        SharedPrefUtil.saveInt(mContext, "AcPopupCTimes", ++mTimes);

        AwardTaskGuideAlert alert = new AwardTaskGuideAlert(getActivity());
        alert.setLayoutId(R.layout.popup_alert);
        alert.showWithSizeAndTimer(false, 280, 368);
        alert.setCanceledOnTouchOutside(false);
        alert.loadImage(getActivity(),ontent.getImgUrl());
        TextView desc = (TextView) alert.findDialogView(R.id.tv_dec);
        ActivityPopup.ActivityPopupDescDTOBean descDTO = ontent.getActivityPopupDescDTO();
        desc.setText(descDTO.getDesc());
        TextView title = (TextView) alert.findDialogView(R.id.tv_title);
        title.setText(descDTO.getTitle());
        //通过属性动画实现按钮的放大缩小效果
        TextView dialogContinue = (TextView) alert.findDialogView(R.id.tv_continue);
        dialogContinue.setText(descDTO.getButton_desc());
        startScaleBreathAnimation(alert.findDialogView(R.id.tv_continue));

        // Closing logs the popup's close action. Tapping either the image or the continue button
        // opens the target page through onPopupClicked.
        alert.setCloseClickListener(view -> {
            reportPopupClose(ontent, alert, view);
        });
        // One listener is shared by the image and the continue button, so both log the same click
        // action.
        View.OnClickListener listener = view -> {
            onPopupClicked(ontent, alert, view);
        };
        View dialog_iv = alert.findDialogView(R.id.iv);
        dialog_iv.setOnClickListener(listener);
        alert.setContinueClickListener(listener);
        return;
    }

    /**
     * Sends the close action string from the popup's log data, then dismisses the dialog.
     */
    private void reportPopupClose(ActivityPopup ontent, AwardTaskGuideAlert alert, View view) {
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct(ontent.getLog().getClose());
        builder.build(mContext).sendBeanLog();
        alert.dismiss();
    }

    /**
     * The target URL is relative and is appended to H5_HOST. The page is opened before the dialog
     * closes and the click is logged.
     */
    private void onPopupClicked(ActivityPopup content, AwardTaskGuideAlert alert, View view) {
        Routers.openAwardWebPage(com.box.lib_apidata.Constants.H5_HOST + content.getTargetUrl(), "活动弹屏：" + content.getTargetUrl());
        alert.dismiss();
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct(content.getLog().getClick());
        builder.build(mContext).sendBeanLog();
    }

    /**
     * Hides the banner bar. A later banner list from the observer shows it again.
     */
    private void hideMarquee(View view) {
        mRlMa.setVisibility(View.GONE);
    }
    /**
     * Inner client sharing fragment state (lastClickTime, mCoins, mLoading, mActivity) to turn
     * app-scheme URLs into native ad and reward actions.
     */
    class AwardWebViewClient extends com.box.lib_award.helper.AwardWebViewClient {

        public AwardWebViewClient(Activity activity, int pageType) {
            super(activity, AwardWebFragment.this.networkErrorll, pageType);
        }

        /**
         * Order of handling: placeholders in the URL are rewritten while attached to an activity,
         * then WebUrlHandler gets the first chance to claim the URL. An app-scheme URL with an
         * authority is then debounced and dispatched by authority. Only showAdWithSDK returns
         * here; the other authorities and all other URLs reach the superclass.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Activity activity;
            // Outside an activity the URL is used unrewritten.
            if ((activity = AwardWebFragment.this.getActivity()) != null) {
                url = CheckUtils.replace_packagename(CheckUtils.replace_gaid(url, activity.getApplicationContext()));
            }
            Log.d("award_webview", url);

            // A true result from the shared handler ends processing before any app-scheme
            // handling.
            if (WebUrlHandler.shouldOverrideUrl(AwardWebFragment.this.getActivity(), webView, url)) {
                return true;
            }
            // The app scheme is the lowercased app name, so a URL scheme in any other case does
            // not match.
            String SCHEME = Constants.APP_NAME.toLowerCase();
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), SCHEME) &&
                    !TextUtils.isEmpty(uri.getAuthority())) {
                //防止多次点击问题
                long currentTime = System.currentTimeMillis();
                // Debounce against the last accepted URL only: taps at 1000, 1300 and 1600 ms
                // accept the first, drop the second and accept the third, since 600 ms have passed
                // since 1000.
                if (currentTime - lastClickTime < 500) {
                    return true;
                } else {
                    lastClickTime = currentTime;
                }
                String showAd = uri.getQueryParameter("showAd");
                // showAd=1 posts an interstitial request in addition to whatever the authority
                // does.
                if (TextUtils.equals(showAd, "1")) {
                    EventBus.getInstance().post(new RxEvent("ad_show_interstitial", "", 30));
                }
                // The authority is known non-empty from the check above, so requireNonNull cannot
                // throw here.
                switch ((String) Objects.requireNonNull(uri.getAuthority())) {
                    case "showAdWithSDK":
                        //展示SDK广告调用

                        String localtion = uri.getQueryParameter("location");
                        String coins = uri.getQueryParameter("coins");

                        nativeAdsPopup(localtion, coins);
                        return true;
                    // Requests the ad and keeps rewards in mCoins for the later showCheckinPopup
                    // event. A missing or empty location skips the ad but still overwrites mCoins.
                    case "checkinSDKAD":
                        String id = uri.getQueryParameter("location");
                        mCoins = uri.getQueryParameter("rewards");

                        if (id != null && !id.isEmpty()) {
                            int adsId = Integer.parseInt(id);
                            // Only location 122 shows the loading dialog for this authority.
                            if (adsId == 122) {
                                DialogHelper.showDialog(mLoading);
                            }
                            MkitAdManager.showAdWithChannel(null, AwardWebFragment.this.mActivity, adsId, "", "", -1);
                        }
                        break;
                    case "rewardVideoTask":
                        //播放奖励视频广告
                        String location = uri.getQueryParameter("location");
                        if (location != null && !location.isEmpty()) {
                            int tid = Integer.parseInt(location);
                            // The loading dialog shows for every rewarded-video request and stays
                            // up until a stop-loading event, onResume or onPause dismisses it.
                            DialogHelper.showDialog(mLoading);
                            MkitAdManager.showAdWithChannel(null, AwardWebFragment.this.mActivity, tid, "", "", -1);
                        }
                        break;
                }
            }

            // Every URL not returned above also goes to the superclass, including handled
            // checkinSDKAD and rewardVideoTask URLs.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * After each finished page load, a push with atype "10" triggers the task request.
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            getNotActivePushIcons();
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * Only for a push whose atype is "10" does it request task "33". The result reaches
     * showPushNotActiveAlert through the getmTaskDone observer. Parse failures are printed and
     * ignored.
     */
    private void getNotActivePushIcons(){
        if (!TextUtils.isEmpty(mQRParameter)){
            try {
                String atype = JSON.parseObject(mQRParameter).getString("atype");
                // Empty or other atype values return here, the opposite of the atype test in
                // activityPopupShow.
                if (TextUtils.isEmpty(atype) || !TextUtils.equals(atype, "10")){
                    return;
                }
                mViewModel.getTaskDone("33","",-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard for an Activity context: the window's input mode is set to always
     * hidden, and the IME is dismissed for the focused view if there is one. Any other context
     * type fails the cast inside the try and only prints the trace.
     */
    public static void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(
                    //关闭软键盘
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
            // Both the focused view and its window token must be present before asking the input
            // method to hide.
            if (((Activity) context).getCurrentFocus() != null
                    && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the native progress bar and reveals the web view and floating ad as loading
     * progresses.
     */
    class AwardWebChromeClient extends BaseWebChromeClient {

        AwardWebChromeClient() {
            super(AwardWebFragment.this.mContext, AwardWebFragment.this.networkErrorll, AwardWebFragment.this.webView);
        }

        /**
         * Example: progress 40 shows the bar at 40 and makes a hidden web view visible; progress
         * 100 hides the bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressH5 != null) {
                if (newProgress == 100) {
                    mProgressH5.setVisibility(View.GONE);
                } else {
                    //进度条未结束时显示
                    mProgressH5.setVisibility(View.VISIBLE);
                    //设置进度
                    mProgressH5.setProgress(newProgress);
                }
            }
            // The web view is revealed once progress passes 30, so partly loaded content shows
            // before completion.
            if (newProgress > 30 && AwardWebFragment.this.webView != null) {
                if (AwardWebFragment.this.webView.getVisibility() == View.GONE) {
                    AwardWebFragment.this.webView.setVisibility(View.VISIBLE);
                }
            }
            // The first time progress passes 95, the floating ad is requested; later loads skip it
            // because webLoad stays at 1.
            if (newProgress > 95) {
                if (webLoad < 1) {
                    webLoad++;
                    MkitAdManager.showAd(adContainerFloat, AwardWebFragment.this.mActivity, 15, 0);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Confirms page alerts at once and returns true, so alert() in the page never shows a
         * dialog and its script continues.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Registered in requestQuickReadTask as the quick-read ad callback. Clearing mQRParameter
     * makes later push checks see no push, then the ad for channel 55 is requested into the given
     * container.
     */
    private void loadQuickReadAd(ViewGroup vg) {
        mQRParameter = null;
        MkitAdManager.showAdWithChannel(vg, getActivity(), 55, "", "", 0);
    }

    /**
     * Shows an alert only for taskStatus 1. Type 2 shows the formatted income string; every other
     * type shows "+income coins", so an income of 50 shows "+50" followed by the coins label.
     */
    private void showPushNotActiveAlert(TaskDone taskDone) {
        if (taskDone != null && taskDone.getTaskStatus() == 1) {
            AwardTaskGuideAlert alert = new AwardTaskGuideAlert(getActivity());
            alert.setLayoutId(R.layout.push_not_active_alert);
            alert.show();
            alert.setCloseClickListener(view -> {
                alert.dismiss();
            });
            String icons;
            // Type 2 inserts getStrIncome into the get_re_notifi resource string.
            if (taskDone.getType() == 2){
                icons = mContext.getResources().getString(R.string.get_re_notifi,taskDone.getStrIncome());
            }else {
                icons = "+" + taskDone.getIncome() + " " + getString(R.string.coins);
            }
            ((TextView) alert.findDialogView(R.id.tv_icons)).setText(icons);
        }
    }
    /**
     * A task id derived from the push parameter triggers a task-done request only when non-empty.
     * The ad listener is registered on the shared instance in every case.
     */
    private void requestQuickReadTask() {
        String eventId = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
        if (!TextUtils.isEmpty(eventId)) {
            mViewModel.getTaskDone(eventId);
        }
        // The listener is registered on the shared QuickReadTaskRequest instance, so it is
        // replaced whenever another caller registers one.
        QuickReadTaskRequest.getInstance().setOnShowAdListener(viewGroup -> loadQuickReadAd(viewGroup));
    }

    /**
     * On each resume it runs a quiet text check whose label depends on login state. It shows the
     * first-run guide once the page has reported finishing, and closes any loading dialog left
     * over from an ad request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserAccountManager.getInstance().isLoggedIn(mContext)) {
            TextCheckHelper.checkTextEmptyQuiet(mContext, "earn money 页面",false);
        } else {
            TextCheckHelper.checkTextEmptyQuiet(mContext,"登录页面（注册）",false);
        }

        // The guide needs both a logged-in user and the page's onPageFinish call.
        if (UserAccountManager.getInstance().isLoggedIn(mContext) && isPageFinish) {
            showGuide();
        }
        if(UserAccountManager.getInstance().isLoggedIn(mContext)) reintializeAyetStuio();
        if (mLoading != null && mLoading.isShowing())
            DialogHelper.dismissDialog(mLoading);
    }

    /**
     * The non-quiet text check runs here, with the same login-based label as onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(UserAccountManager.getInstance().isLoggedIn(mContext)) {
            TextCheckHelper.checkTextEmpty(mContext,"earn money 页面",false);
        } else {
            TextCheckHelper.checkTextEmpty(mContext,"登录页面（注册）",false);
        }

        // Stops onVisible from requesting the activity popup until onDestroy sets the flag back.
        Constants.ISSHOWACTIVITYPOPU = false;
        if (mLoading != null && mLoading.isShowing())
            DialogHelper.dismissDialog(mLoading);
    }

    /**
     * Sets the global popup flag back to true so the next onVisible may request it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.ISSHOWACTIVITYPOPU = true;
    }

    /**
     * Tears down the web view and nulls it, which turns asyncRefresh, whatAppShareStatus and the
     * Rx handlers that check webView into no-ops.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != webView) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent before destroy().
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Views bound by ButterKnife are released last.
        if (binder != null) {
            binder.unbind();
        }
    }
    /**
     * Throttles reward requests to one per 1000 ms of elapsedRealtime: calls at 0 and 600 ms send
     * once, and a call at 1200 ms sends again. The time is recorded after the request is made.
     */
    private void sendReward(int tag) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastCallTime < 1000) {
            return;
        }
        mTaskViewModel.sendReward(tag);
        lastCallTime = SystemClock.elapsedRealtime();
    }
    /**
     * The guide_main preference starts true. Its first use flips it to false and posts
     * RX_GUIDE_MAIN_HOME, so the guide event fires at most once while the preference is kept.
     */
    private void showGuide() {
        if (SharedPrefUtil.getBoolean(mContext, "guide_main", true) && UserAccountManager.getInstance().isLoggedIn(mContext)) {
            if (SharedPrefUtil.getBoolean(mContext, "guide_main", true)) {
                SharedPrefUtil.saveBoolean(mContext, "guide_main", false);
                EventBus.getInstance().post(new RxEvent("RX_GUIDE_MAIN_HOME"));
            }
        }
    }
    /**
     * Pulses the view's scale from 1.0 down to 0.9 and back, on both axes together. Each cycle
     * takes 1000 ms, and both animators repeat without end.
     */
    private void startScaleBreathAnimation(View view) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.9F, 1.0F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.9F, 1.0F);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Methods the page calls through DSBridge. Synchronous ones return a value; asynchronous ones
     * answer through the CompletionHandler.
     */
    private class AwardWebJsBridge extends BaseJsBridge{

        public AwardWebJsBridge() {
            super(AwardWebFragment.this.mActivity);
        }

        /**
         * Returns USETIMETASK serialized to JSON text.
         */
        @JavascriptInterface
        public String getUseTime(Object msg) {
            return JSON.toJSONString(com.box.lib_apidata.Constants.USETIMETASK);
        }

        /**
         * Marks the page as finished so onResume may show the guide.
         */
        @JavascriptInterface
        public void onPageFinish(Object msg) {
            isPageFinish = true;
        }

        /**
         * Reports the stored calendar_switch value. If calendar permission is missing, the stored
         * value is first forced to false. Exceptions thrown by complete are swallowed.
         */
        @JavascriptInterface
        public void getCalenderStatus(Object msg, final CompletionHandler completionHandler) {
            String[] calendarPermission = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            // The page can only see true while permission is held and the switch was stored as
            // true earlier.
            if (PermissionUtils.lacksPermissions(AwardWebFragment.this.mContext, calendarPermission)) {
                SharedPrefUtil.saveBoolean(AwardWebFragment.this.mContext, "calender_switch", false);
            }
            try {
                completionHandler.complete(SharedPrefUtil.getBoolean(AwardWebFragment.this.mContext, "calender_switch", false));
            } catch (Exception e) {
            }

        }

        /**
         * The host activity must be a BaseActivity for the cast. On success it logs
         * calender_switch with value 1 and answers true; on failure it answers false.
         */
        @JavascriptInterface
        public void addCalenderEvenvt(Object msg, final CompletionHandler completionHandler) {
            CalendarReminderUtils.addCalendarEvent((BaseActivity) AwardWebFragment.this.mActivity, new CalendarReminderUtils.CalendarCallback() {
                @Override
                public void onSuccess() {
                    new LogReporter.Builder().build(AwardWebFragment.this.mContext).sendUserOpenLog("calender_switch", "1");
                    completionHandler.complete(true);
                }

                @Override
                public void onFail() {
                    completionHandler.complete(false);
                }
            });
        }

        /**
         * Returns the app's request header string so the page can send the same headers.
         */
        @JavascriptInterface
        public String getBaseOptions(Object msg) {

            String headers = RequestHeaders.buildHeaders(AwardWebFragment.this.mContext);
            Log.d("getBaseOptions", "getBaseOptions: " + headers);

            return headers;

        }

            /**
             * Expects JSON with r_title and r_Context. The HTML content is flattened to plain text
             * and every double newline is removed. The dialog gets a title only when r_title is
             * non-empty.
             */
            @JavascriptInterface
            public boolean showRuleDialog(Object msg) {
                if (msg != null) {
                    JSONObject jsonObject = JSON.parseObject(msg.toString());
                    String title = jsonObject.getString("r_title");
                    String content = jsonObject.getString("r_Context");
                    if(!TextUtils.isEmpty(content)) {
                        Spanned spanned = Html.fromHtml(content);
                        CustomAlertDialog dialog = new CustomAlertDialog(AwardWebFragment.this.mActivity, !TextUtils.isEmpty(title));
                        dialog.setTitleText(title);
                        dialog.setMessage(spanned.toString().replace("\n\n", ""));
                        dialog.setConfirmButton(AwardWebFragment.this.getString(R.string.confirm), view -> {
                            dialog.dismiss();
                        });
                    }
                }

                // Returns false for every input.
                return false;
            }

        /**
         * Lets the page read the notification permission state.
         */
        @JavascriptInterface
        public boolean isNotificationEnabled(Object msg) {
            return NotificationChecker.isNotificationEnabled(AwardWebFragment.this.mContext);



        }

    }

    /**
     * Has an empty body; it is called on login_success_award and from onResume for a logged-in
     * user.
     */
    public void reintializeAyetStuio() {
    }

    /**
     * Uses the push's earnMoneyUrl only when isAppPageUrl accepts it; otherwise the default
     * EARN_MONEY URL is returned. For example, a push URL on an unrelated host falls back to the
     * default.
     */
    private String getEarnMoneyUrl() {
        if (!StringUtils.isEmpty(mQRParameter)) {
            JSONObject jsonObject = JSON.parseObject(mQRParameter);
            Object object = jsonObject.get("earnMoneyUrl");
            // A missing key, or a value on any other host or scheme, falls through to the default.
            if (object != null && isAppPageUrl(object.toString())) {
                return object.toString();
            }
        }
        return Constants.EARN_MONEY;
    }

    /**
     * Accepts only absolute http or https URLs, with the scheme compared case-insensitively. The
     * host must match, ignoring case, either the EARN_MONEY host or the H5_HOST host. A relative
     * path has no host and is rejected, as is a URL using any other scheme.
     */
    private static boolean isAppPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A null host or a scheme other than http or https is rejected before any host comparison.
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(Constants.EARN_MONEY).getHost())
                || host.equalsIgnoreCase(Uri.parse(String.valueOf(Constants.H5_HOST)).getHost());
    }
    /**
     * Only the header bar is handled. Its scroll is queued on the web view's message queue instead
     * of running inside the click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fl_user_bar) {
            //点击导航栏，屏幕自动滚动到顶部
            webView.post(this::scrollToTop);
        }
    }
}
