/*
 * Shows today's step count, a seven-bar chart of recent days, and a button that turns today's
 * unclaimed steps into coins, plus share and rules dialogs. onActivityCreated gets the two view
 * models and subscribes to their live data. It then runs initStepString, initSteps and initView,
 * and initView registers the pedometer listener that feeds onStepsUpdated. checkSteps works out
 * how many steps can still be claimed and reveals the bouncing button; onClick sends that amount,
 * and the convert-result observer adds it to mConvertedSteps and re-enables the button.
 * mSevDaysSteps and mHistogramViews are paired by index.
 */
package com.box.lib_step.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.pedometer.PedometerHelper;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.ViewShotUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.PermissionUtils2;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.HistogramView;
import com.box.lib_common.widget.WheelView.TextureProgressBar;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.WhatsappInviteShare;
import com.box.lib_step.R;
import com.box.lib_step.R2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@Route(path = "/step/StepWeekFragment")
public class StepWeekFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Claim button; hidden until checkSteps finds enough steps, and unclickable while a conversion
     * request runs.
     */
    @BindView(R2.id.ll_click)
    LinearLayout llClick;
    @BindView(R2.id.tv_rules)
    TextView tvRules;
    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.ad_container)
    LinearLayout adContainer;
    @BindView(R2.id.p_cover_iv)
    TextureProgressBar pCoverIv;
    @BindView(R2.id.p_bot_iv)
    ImageView pBotIv;
    @BindView(R2.id.nestscroll)
    NestedScrollView nestscroll;
    @BindView(R2.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R2.id.iv_me)
    ImageView ivMe;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_steps_num)
    TextView tvStepsNum;
    @BindView(R2.id.tv_steps)
    TextView tvSteps;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.container_graphic)
    LinearLayout containerGraphic;
    @BindView(R2.id.tv_todayCoins)
    TextView tvTodayCoins;
    @BindView(R2.id.tv_steps_rank)
    TextView tvStepsRank;
    @BindView(R2.id.tv_maxCoins)
    TextView tvMaxCoins;
    @BindView(R2.id.tv_coins)
    TextView tvCoins;
    @BindView(R2.id.tv_stepsShare)
    TextView tvStepsShare;

    /**
     * Quick-read parameter injected from the arguments under "qrParameter"; checkFrom derives a
     * task id from it, and showQuickReadAd sets it to null.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    private Context mContext;

    private User userInfo;

    private StepViewModel mStepViewModel;

    private AwardMeViewModel mAwardMeViewModel;

    /**
     * Today's step count as text; checkSteps parses it as an int and refreshSteps parses it as a
     * long.
     */
    private String mTodaySteps;

    /**
     * Steps already converted today; initStepString resets it to 0 on a new day, and each
     * successful conversion raises it.
     */
    private int mConvertedSteps;
    /**
     * Steps the claim button submits, always a whole number of coins times CONVERT_RATE.
     */
    private int mConvertibleStep;
    /**
     * Rank percentage text for the shared image; set only when the convert config carries a rank
     * number.
     */
    private String mRankPercent;

    Unbinder unbinder;

    /**
     * 最近七天的步数
     */
    private List<String> mSevDaysSteps = new ArrayList<>();

    /**
     * 显示图的七个view
     */
    private List<HistogramView> mHistogramViews = new ArrayList<>();

    /**
     * 清空快读参数并在容器中展示广告
     */
    private void showQuickReadAd(ViewGroup adContainer) {
        mQRParameter = null;
        MkitAdManager.showAdWithChannel(adContainer, getActivity(), 55, "", "", 0);
    }

    /**
     * Builds an off-screen share card with today's steps, rank percent, nickname and the current
     * date. It saves and shares the card only from onResourceReady, after the avatar has been
     * placed in it, so the captured image includes the head picture.
     */
    private void shareStepImage(View v) {
        Object ico = userInfo.getAvatar();

        // Inflated without a parent, so it is never shown on screen; it exists only to be
        // captured.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.step_share_img, null, false);

        TextView tvNum = view.findViewById(R.id.tv_step_num);
        tvNum.setText(String.valueOf(mTodaySteps));

        TextView tvPercent = view.findViewById(R.id.tv_percent);
        tvPercent.setText(mRankPercent);

        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserName.setText(userInfo.getNickname());

        final ImageView ivHead = view.findViewById(R.id.iv_head);

        TextView tvTime = view.findViewById(R.id.tv_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String shareDateTime = sdf.format(new Date());
        tvTime.setText(shareDateTime);

        // An empty avatar falls back to the bundled ic_head drawable.
        Object data = TextUtils.isEmpty(userInfo.getAvatar()) ? R.mipmap.ic_head : ico;

        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).asDrawable();
        requestBuilder.load(data);
        requestBuilder.apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head));
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivHead.setImageDrawable(resource);
                String localImagePath = ViewShotUtils.saveViewAsImage(view);
                WhatsappInviteShare.shareToWhatsapp(getActivity(), localImagePath);
            }
        });
    }

    /**
     * Requests the done state of a quick-read task only when a non-empty id comes back for
     * mQRParameter; the mQuickReadTask observer then shows the result.
     */
    private void checkFrom() {
        String taskId = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
        if ( taskId != null && !taskId.isEmpty() ) {
            mAwardMeViewModel.getTaskDone(taskId);
        }
        QuickReadTaskRequest.getInstance().setOnShowAdListener(adContainer -> showQuickReadAd(adContainer));
    }

    /**
     * Refreshes the share header first. Once initSteps has run and the daily cap is not yet
     * reached, it computes the claimable steps and coins and shows the button.
     */
    private void checkSteps() {
        initShareData();
        // initStepString calls this before initSteps, so on that call only the share header gets
        // filled in.
        if (!isStepInited) {
            return;
        }
        tvSteps.setText(mTodaySteps);
        if (mConvertedSteps >= Constants.TOTAL_AWARD_STEP) {
            return;
        }
        // 可以转换的步数
        int convertibleStep = Integer.valueOf(mTodaySteps);
        // Example with TOTAL_AWARD_STEP 5000 and 1200 already converted: 7000 today takes the
        // first branch, 5000 - 1200 = 3800; 3450 today takes the second, 3450 - 1200 = 2250; 1000
        // today is not above 1200, so 0.
        if (convertibleStep > Constants.TOTAL_AWARD_STEP) {
            convertibleStep = Constants.TOTAL_AWARD_STEP - mConvertedSteps;
        } else if (convertibleStep > mConvertedSteps) {
            convertibleStep -= mConvertedSteps;
        } else {
            convertibleStep = 0;
        }
        if (convertibleStep < Constants.MIN_CONVERT_STEP) {
            return;
        }

        // 可以转换的金币数（砍掉没进位的尾数）
        int convertibleCoin = convertibleStep / Constants.CONVERT_RATE;
        // Caps the coins at what is left under the daily limit. With CONVERT_RATE 100, 2250 steps
        // give 22 coins and the limit (5000 - 1200) / 100 = 38 does not apply, so mConvertibleStep
        // becomes 2200 and the 50 leftover steps are not submitted.
        if (convertibleCoin > (Constants.TOTAL_AWARD_STEP - mConvertedSteps) / Constants.CONVERT_RATE) {
            convertibleCoin = (Constants.TOTAL_AWARD_STEP - mConvertedSteps) / Constants.CONVERT_RATE;
        }
        // 可以转换的金币数对应的步数
        mConvertibleStep = convertibleCoin * Constants.CONVERT_RATE;
        tvCoins.setText(String.valueOf(convertibleCoin));

        // Bounces the button between -10 and 10 pixels of vertical offset, one second each way,
        // reversing with no repeat limit.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                llClick, "translationY", -10f, 10f).setDuration(1000);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();

        // Alpha is reset because a successful conversion fades the button to 0.
        llClick.setAlpha(1.0f);
        llClick.setVisibility(View.VISIBLE);

    }

    /**
     * Called from the pedometer listener; the null check skips the work when the bound views have
     * been released by onDestroyView.
     */
    private void onStepsUpdated(int stepNum) {
        mTodaySteps = stepNum + "";
        if (tvSteps != null) {
            checkSteps();

            refreshSteps();
        }
    }

    /**
     * Fills the share header with the current avatar, nickname and step count, and attaches a
     * fresh share click listener on each call.
     */
    private void initShareData() {
        ImageRequestBuilder.with(this).load(userInfo.getAvatar(),ivMe,R.mipmap.ic_head);
        tvName.setText(userInfo.getNickname());
        tvStepsNum.setText(mTodaySteps);

        SafeClickListener safeClickListener = new SafeClickListener(v -> shareStepImage(v));
        tvStepsShare.setOnClickListener(safeClickListener);
    }

    /**
     * Clears the stored converted count when TimeUtils reports a new day for the "steps_new_day"
     * key, then loads it and fills the cap and rate labels; for example, a cap of 5000 and a rate
     * of 100 show 50 max coins.
     */
    private void initStepString() {
        if (TimeUtils.isNewDaySinceSaved(mContext, "steps_new_day")) {
            SharedPrefUtil.saveInt(mContext, "converted_steps", 0);
        }
        mConvertedSteps = SharedPrefUtil.getInt(mContext, "converted_steps", 0);
        tvMaxCoins.setText(getString(R.string.max_coin, String.valueOf(Constants.TOTAL_AWARD_STEP / Constants.CONVERT_RATE)));
        tvTodayCoins.setText(getString(R.string.steps_1_coin, String.valueOf(Constants.CONVERT_RATE)));

        checkSteps();
        // The progress bar takes coins already earned, which is converted steps divided by
        // CONVERT_RATE.
        pCoverIv.updatePercent(mConvertedSteps / Constants.CONVERT_RATE, pBotIv, tvCoin, tvMaxCoins);
    }

    /**
     * Falls back to the cached sensor value when no pedometer update has arrived yet, then marks
     * steps as ready so checkSteps does its full work.
     */
    private void initSteps() {
        if (TextUtils.isEmpty(mTodaySteps)) {
            mTodaySteps = SensorStepCache.getTodayData(mContext);
        }
        isStepInited = true;

        checkSteps();
        pCoverIv.updatePercent(mConvertedSteps / Constants.CONVERT_RATE, pBotIv, tvCoin, tvMaxCoins);
    }

    /**
     * Seven bars of 30dp and 38dp of padding are taken from the screen width, and the rest is
     * split into six gaps. Example: width 1080 with 30dp as 90 and 38dp as 114 gives (1080 - 114 -
     * 630) / 6 = 56 per gap.
     */
    private void initView() {
        // 固定view的左边 margin值
        int marginLeftDp = (ScreenUtils.getScreenWidth(mContext)
                - ScreenUtils.dp2px(mContext, 38f)
                - ScreenUtils.dp2px(mContext, 30f) * 7) / 6 ;
        // 添加七个view 展示数据

        for (int i = 0; i < 7; i++) {
            HistogramView histogramView = new HistogramView(mContext);
            // i = 0 gives offset -6 and i = 6 gives 0, so the bars run from six days ago on the
            // left to today on the right.
            int weekByDay = TimeUtils.getDayOfWeekOffset(- 6 + i);
            String dayOfWeek = TimeUtils.getWeekdayName(mContext, weekByDay);
            histogramView.setDayText(dayOfWeek);

            // The first bar gets no left margin and the other six each get the gap, so seven bars
            // and six gaps fill the width.
            if ( i == 0) {
                containerGraphic.addView(histogramView);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(mContext, 30f), LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = marginLeftDp;
                containerGraphic.addView(histogramView, lp);
            }
            // Kept in the same order as mSevDaysSteps, which refreshSteps relies on when pairing
            // values with bars.
            mHistogramViews.add(histogramView);
        }

        // 获取今日step数
        PedometerHelper.registerStepListener(mContext, true, stepNum -> onStepsUpdated(stepNum));

        // Both taps go through SafeClickListener to onClick.
        llClick.setOnClickListener(new SafeClickListener(this));
        tvRules.setOnClickListener(new SafeClickListener(this));
        MkitAdManager.showAd(adContainer, getActivity(), 49, 0);
    }

    /**
     * Puts the latest mTodaySteps into the last day, then scales each day against the week's
     * maximum to a height of at most 80. Example: a maximum of 8000 gives a rate of 0.01, so 4000
     * steps draw 40 and the maximum draws 80; when every day is zero the rate is 0 and all heights
     * are 0.
     */
    private void refreshSteps() {
        // 第七天步数换成最新获取到的步数
        List<Long> stepsInLong = new ArrayList<>();
        if (mSevDaysSteps.size() > 0) {
            mSevDaysSteps.set(mSevDaysSteps.size() - 1, mTodaySteps);
        }
        for (int i = 0; i < mSevDaysSteps.size(); i++) {
            stepsInLong.add(Long.parseLong(mSevDaysSteps.get(i)));
        }
        long maxSteps = stepsInLong.size() > 0 ? Collections.max(stepsInLong) : 0;
        // 拿数据和view相关配置相乘计算图形高度
        double rate = maxSteps == 0 ? 0 : 80 / (double) maxSteps;
        for (int i = 0; i < mHistogramViews.size(); i++) {
            // Bars are updated only when there is exactly one value per bar; before the week data
            // arrives nothing is drawn.
            if (stepsInLong.size() == mHistogramViews.size()) {
                Long step = stepsInLong.get(i);
                int height = (int) (stepsInLong.get(i) == 0 ? 0 : step * rate);
                mHistogramViews.get(i).setSteps(step, height);
            }
        }
    }

    /**
     * Each observer is tied to this fragment's lifecycle; onActivityCreated subscribes before it
     * sends the first requests.
     */
    private void subscribeToModel() {
        mStepViewModel.getStepsData().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> data) {
                if (data != null && data.size() != 0 ) {

                    // Drops the oldest entry and appends today's count, so a list of N days stays
                    // N long and its last slot holds the live step value.
                    mSevDaysSteps.clear();
                    mSevDaysSteps.addAll(data);
                    if (mSevDaysSteps.size()> 0) {
                        mSevDaysSteps.remove(0);
                    }
                    mSevDaysSteps.add(mSevDaysSteps.size(), mTodaySteps);

                    refreshSteps();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        mStepViewModel.getConvertResult().observe(this, new LifecycleObserver<Integer>() {
            @Override
            protected void onDataChanged(@Nullable Integer result) {
                // A null or zero result counts as no conversion; either way the button becomes
                // clickable again, undoing the lock set in onClick.
                if (result != null && result != 0) {

                    // 成功兑换
                    mConvertedSteps += result;
                    pCoverIv.updatePercent( mConvertedSteps / Constants.CONVERT_RATE, pBotIv, tvCoin, tvMaxCoins);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                            llClick, "alpha", 1.0f, 0.0f).setDuration(100);
                    objectAnimator.start();
                    tvCoin.setText("");
                    llClick.setVisibility(View.GONE);

                    AwardTaskGuideAlert dialog = new AwardTaskGuideAlert(getActivity());
                    dialog.setLayoutId(R.layout.pedometer_step_toast);
                    dialog.showWithSize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));

                    TextView toastTv = (TextView) dialog.findDialogView(R.id.tv_get_coins);
                    toastTv.setText("+" + result / Constants.CONVERT_RATE + " " + getString(R.string.coins));

                    RelativeLayout adContainer = (RelativeLayout) dialog.findDialogView(R.id.ad_container);
                    View closeView = dialog.findDialogView(R.id.iv_def_close);
                    closeView.setOnClickListener(v -> {
                        dialog.dismiss();
                    });

                    MkitAdManager.showAdWithChannel(adContainer, getActivity(), 68, "", "", 0);
                }
                llClick.setClickable(true);
            }

            @Override
            protected void onError(Exception e) {
                llClick.setClickable(true);
            }
        });

        mStepViewModel.getStepConvertConfig().observe(this, new LifecycleObserver<StepConvertInfo>() {
            @Override
            protected void onDataChanged(@Nullable StepConvertInfo data) {
                // 获取步数转换配置后 刷新view显示
                initStepString();
                // The rank text and percent change only when a rank number is present; otherwise
                // the previous values stay.
                if (!TextUtils.isEmpty(data.getRankNum())) {
                    tvStepsRank.setText(data.getRankNum());
                    mRankPercent = data.getPercent();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });
        mAwardMeViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone data) {
                // Shows the completion popup first, then reports the click using a parameter built
                // from mQRParameter.
                QuickReadTaskRequest.getInstance().showTaskDone(data, new AwardTaskGuideAlert(getActivity()));
                mAwardMeViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * Set by initSteps; until then checkSteps stops after filling the share header.
     */
    private boolean isStepInited;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * View models and the user are fetched before subscribeToModel and the init calls use them.
     * initStepString runs before initSteps so that its checkSteps call only fills the share
     * header. The chart views are created by initView after the week request is sent, and
     * refreshSteps draws only once both lists hold seven entries.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // Fills mQRParameter before checkFrom reads it at the end of this method.
        ARouter.getInstance().inject(this);
        mStepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        mAwardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        userInfo = UserAccountManager.getInstance().getCurrentUser();

        subscribeToModel();

        initStepString();
        initSteps();
        mStepViewModel.requestStepsData();

        initView();

        pCoverIv.setRadiusDp(5);

        //打点：页面打开
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("step_open");
        builder.build(getContext()).sendBeanLog();
        mStepViewModel.getStepRanks();

        checkFrom();
    }

    /**
     * A claim tap checks the network, then the device date, then login, and stops with a toast or
     * the login screen at the first failure. Only when all three pass is the button locked and
     * mConvertibleStep sent. A rules tap opens a dialog filled with the app name, rate and daily
     * cap.
     */
    @Override
    public void onClick(View v) {
        // 判断用户是否登陆
        if (v.getId() == R.id.ll_click) {
            if (!NetWorkChoice.isNetworkAvailable(mContext)) {
                ToastUtils.showShortToastCentered(mContext, getString(R.string.net_error));
                return;
            }
            // A date mismatch is logged as "step_t_e" before the toast is shown.
            if (DateUtils.dateMismatch(mContext)) {
                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("step_t_e");
                builder.build(mContext).sendBeanLog();
                ToastUtils.showShortToastCentered(mContext, getString(R.string.time_mismatch));
                return;
            }
            if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.openTappyLoginAward(getActivity(), 101, "HomeFragment", Routers.defaultLoginType);
                return;
            }
            // Locked here and unlocked in both convert-result callbacks, so a second tap cannot
            // send another request while one is pending.
            llClick.setClickable(false);
            mStepViewModel.covertSteps(mConvertibleStep);
        } else if (v.getId() == R.id.tv_rules) {
            AwardTaskGuideAlert dialog = new AwardTaskGuideAlert(getActivity());
            dialog.setLayoutId(R.layout.pedometer_rules);
            dialog.showWithSizeAndTimer(false, 300, 500);

            View tvOpenSett = dialog.findDialogView(R.id.tv_open_sett);
            // The settings shortcut is made visible and wired only when PermissionUtils2 asks for
            // it; otherwise it keeps its layout visibility.
            if (PermissionUtils2.needOpenSettings()) {
                tvOpenSett.setVisibility(View.VISIBLE);
                SafeClickListener listener = new SafeClickListener(vOpenSett -> {
                    PermissionUtils2.openSettings();
                });
                tvOpenSett.setOnClickListener(listener);
            }

            dialog.findDialogView(R.id.iv_rules_close).setOnClickListener(v1 -> {
                dialog.dismiss();
            });

            TextView ped1 = (TextView) dialog.findDialogView(R.id.tv_ped1);
            TextView ped2 = (TextView) dialog.findDialogView(R.id.tv_ped2);
            TextView rulesStep = (TextView) dialog.findDialogView(R.id.tv_rules_step);
            TextView rulesMaxTv = (TextView) dialog.findDialogView(R.id.tv_step_max);

            ped1.setText(getString(R.string.need_to_open, getString(R.string.app_name)));
            ped2.setText(getString(R.string.add_roz_dhan, getString(R.string.app_name)));
            rulesStep.setText(getString(R.string.steps_coin, String.valueOf(Constants.CONVERT_RATE)));
            rulesMaxTv.setText(getString(R.string.daily_a_maximum, String.valueOf(Constants.TOTAL_AWARD_STEP)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here and released in onDestroyView, which is why onStepsUpdated checks
        // tvSteps for null.
        View view = inflater.inflate(R.layout.fragment_step_week, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
