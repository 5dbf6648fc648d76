/*
 * Shows the pedometer earning screen: today's step count, a seven-day bar chart, a step ranking
 * list, and a floating button that converts walked steps into coins up to a daily cap. Step counts
 * come from the pedometer listener, a "step_change" bus event or the sensor cache. Each update
 * goes through checkSteps, which works out the claimable coins, and refreshSteps, which sets the
 * bar heights. StepViewModel supplies the history, conversion config, rank list and conversion
 * result through LiveData observers set up in subscribeToModel. mConvertedSteps, kept per day in
 * shared preferences, limits what can still be claimed. onCreate must bind views, inject the route
 * parameter and subscribe before any data requests fire.
 */
package com.box.lib_award.view;

import android.animation.ObjectAnimator;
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.repository.PedometerRepository;
import com.box.lib_apidata.utils.DateUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.StepViewModel;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.pedometer.PedometerHelper;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.taskhelp.QuickReadTaskRequest;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.PermissionUtils2;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.TimeUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.ViewShotUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_common.widget.HistogramView;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_common.widget.WheelView.TextureProgressBar;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_social.share.WhatsappInviteShare;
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

/**
 * 挣钱
 */
@Route(path = "/award/MoneyByWalkingActivity")
public class MoneyByWalkingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ARouter's injector from the "qrParameter" extra, read by checkFrom and the
     * quick-read task observer, and cleared by showAd.
     */
    @Autowired(name = "qrParameter")
    public String mQRParameter;

    @BindView(R2.id.container_graphic)
    LinearLayout containerGraphic;
    @BindView(R2.id.tv_rules)
    TextView tvRules;
    @BindView(R2.id.rec_rank)
    RecyclerView recRank;
    @BindView(R2.id.ll_click)
    LinearLayout llClick;
    @BindView(R2.id.p_bot_iv)
    ImageView pBotIv;
    @BindView(R2.id.p_cover_iv)
    TextureProgressBar pCoverIv;

    @BindView(R2.id.nestscroll)
    NestedScrollView scrollView;
    @BindView(R2.id.view_divide)
    View viewDivide;

    @BindView(R2.id.ad_container)
    LinearLayout adContainer;

    private StepViewModel mStepViewModel;

    private AwardMeViewModel mAwardMeViewModel;

    /**
     * Today's step count as a decimal string. checkSteps parses it with Integer.valueOf and
     * refreshSteps with Long.parseLong, so it must hold digits whenever tvSteps is bound and
     * isStepInited is set.
     */
    private String mTodaySteps;
    /**
     * Chart values, oldest first; the last slot is overwritten with mTodaySteps on each refresh.
     */
    private List<String> mSevDaysSteps = new ArrayList<>();
    /**
     * One bar per day, built in initView; refreshSteps draws only when the step list has the same
     * size.
     */
    private List<HistogramView> mHistogramViews = new ArrayList<>();
    private List<StepRank> mStepRanks = new ArrayList<>();
    /**
     * Rows handed to the adapter; each result contributes at most its first ten entries, appended
     * to what is already held.
     */
    private List<StepRank> mStepRankDatas = new ArrayList<>();
    private MoneyByWalkingAdapter mAdapter;
    /**
     * Steps sent on the next claim, a whole multiple of CONVERT_RATE computed by checkSteps.
     */
    private int mConvertibleStep;
    /**
     * Steps already converted today; zeroed on a new day in initStepString and raised by each
     * non-zero conversion result.
     */
    private int mConvertedSteps;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R2.id.tv_steps_num)
    TextView tvStepsNum;
    @BindView(R2.id.tv_steps_rank)
    TextView tvStepsRank;
    @BindView(R2.id.tv_steps_share)
    TextView tvStepsShare;
    @BindView(R2.id.iv_me)
    ImageView ivMe;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_coins)
    TextView tvCoins;
    @BindView(R2.id.tv_steps)
    TextView tvSteps;
    @BindView(R2.id.tv_today_coins)
    TextView tvTodayCoins;
    @BindView(R2.id.tv_max_coins)
    TextView tvMaxCoins;
    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    private User userInfo;
    /**
     * Rank and percent passed to the ranking screen and share image until a config response with a
     * rank number replaces them.
     */
    private String mRankyourself = "200";
    private String mRankPercent = "20%";
    /**
     * Set by initSteps; until then checkSteps only fills the share header and stops.
     */
    private boolean isStepInited;

    /**
     * Wired as the adapter's callback in initRecyData.
     */
    private void shareSteps() {
        Routers.openRankingList(mTodaySteps, mRankyourself, mRankPercent);
    }

    /**
     * Listener handed to QuickReadTaskRequest in checkFrom. It clears mQRParameter, then shows the
     * channel-55 ad; the impression event with code 55 is forwarded back in onRxEvent.
     */
    private void showAd(ViewGroup adContainer) {
        mQRParameter = null;

        MkitAdManager.showAdWithChannel(adContainer, this, 55, "", "", 0);
    }

    /**
     * Reveals the share bar once the content has scrolled 400 px or more; nothing here hides it
     * again.
     */
    private void onScrollShowShare(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY >= 400) {
            rlShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the launch parameter yields a task id, asks for that task's done state. The answer
     * arrives in the getmQuickReadTask observer, which reports the click with the same parameter.
     */
    private void checkFrom() {
        String taskFrom = QuickReadTaskRequest.getInstance().getTaskId(mQRParameter);
        if (!TextUtils.isEmpty(taskFrom)) {
            mAwardMeViewModel.getTaskDone(taskFrom);
        }
        QuickReadTaskRequest.getInstance().setOnShowAdListener(this::showAd);
    }

    /**
     * Works out the coins claimable now and shows the bobbing claim button. Nothing past the share
     * header happens before initSteps has run, or once TOTAL_AWARD_STEP converted steps is reached
     * for the day.
     */
    private void checkSteps() {
        initShareData();
        if (!isStepInited) {
            return;
        }

        tvSteps.setText(mTodaySteps);

        if (mConvertedSteps >= Constants.TOTAL_AWARD_STEP) {
            return;
        }

        // Claimable steps are capped by what remains of the daily total. With a cap of 5000 and
        // 3000 already converted, 7000 walked gives 2000, 4000 walked gives 1000, and 2500 walked
        // gives 0.
        int currentConvertibleStep;
        if (Integer.valueOf(mTodaySteps) > Constants.TOTAL_AWARD_STEP) {
            currentConvertibleStep = Constants.TOTAL_AWARD_STEP - mConvertedSteps;
        } else if (Integer.valueOf(mTodaySteps) > mConvertedSteps) {
            //当天步数减去已兑换的步数
            currentConvertibleStep = Integer.valueOf(mTodaySteps) - mConvertedSteps;
        } else {
            // Today's count is not above what was converted, so nothing is left to convert.
            currentConvertibleStep = 0;
        }

        // Below MIN_CONVERT_STEP the button is left as it was, so small remainders wait for more
        // steps.
        if (currentConvertibleStep < Constants.MIN_CONVERT_STEP) {
            return;
        }

        // Integer division drops partial coins. If CONVERT_RATE were 100, 2050 claimable steps
        // give 20 coins and mConvertibleStep 2000, leaving 50 steps for later.
        int remainingCoins = currentConvertibleStep / Constants.CONVERT_RATE;

        // Second bound keeps the coin count within the cap's remaining coins.
        if (remainingCoins > ((Constants.TOTAL_AWARD_STEP - mConvertedSteps) / Constants.CONVERT_RATE)) {
            remainingCoins = (Constants.TOTAL_AWARD_STEP - mConvertedSteps) / Constants.CONVERT_RATE;
        }

        mConvertibleStep = remainingCoins * Constants.CONVERT_RATE;
        tvCoins.setText(String.valueOf(remainingCoins));

        // Moves the button 10 px up and down once a second, reversing forever; each call here
        // starts another animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llClick, "translationY", -10f, 10f)
                .setDuration(1000);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();

        // Alpha is restored because the conversion result fades the button to 0 before hiding it.
        llClick.setAlpha(1f);
        llClick.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the share card off screen from today's steps, percent, nickname and today's date. It
     * loads the avatar, or the default head icon when there is none, with a circle crop.
     */
    private void shareStepImage(View v) {
        String userIcon = userInfo.getAvatar();

        View shareView = LayoutInflater.from(mContext).inflate(R.layout.step_share_img, null, false);
        TextView tvSteps = shareView.findViewById(R.id.tv_step_num);
        tvSteps.setText(String.valueOf(this.mTodaySteps));
        TextView tvRank = shareView.findViewById(R.id.tv_percent);
        tvRank.setText(mRankPercent);
        TextView tvName = shareView.findViewById(R.id.tv_user_name);

        tvName.setText(userInfo.getNickname());
        ImageView ivImg = shareView.findViewById(R.id.iv_head);
        TextView tvTime = shareView.findViewById(R.id.tv_time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
        tvTime.setText(df.format(new Date()));// new Date()为获取当前系统时间

        Object ico;
        if (TextUtils.isEmpty(userInfo.getAvatar())) {
            ico = R.mipmap.ic_head;
        } else {
            ico = userIcon;
        }
        RequestBuilder<Drawable> ldRequestBuilder = Glide.with(mContext).asDrawable();
        ldRequestBuilder.load(ico);
        ldRequestBuilder.apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_head).error(R.mipmap.ic_head));

        // Saving and sharing run only in onResourceReady, so the card is captured after the avatar
        // is set.
        ldRequestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivImg.setImageDrawable(resource);
                String path = ViewShotUtils.saveViewAsImage(shareView);
                WhatsappInviteShare.shareToWhatsapp(MoneyByWalkingActivity.this, path);
            }
        });
    }

    /**
     * Pedometer listener registered in initView. tvSteps is null until ButterKnife binds views, so
     * earlier updates only store the count.
     */
    private void onStepsUpdated(int steps) {
        mTodaySteps = String.valueOf(steps);
        if (tvSteps != null) {
            checkSteps();
            refreshSteps();
        }
    }

    /**
     * The adapter starts on the empty mStepRanks list; rows come later through updateDataList in
     * the rank observer.
     */
    private void initRecyData() {
        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(mContext);
        recRank.setLayoutManager(layoutManager);
        mAdapter = new MoneyByWalkingAdapter(this, mStepRanks,false);
        recRank.setAdapter(mAdapter);
        mAdapter.setInCallBack(this::shareSteps);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollShowShare);
    }

    /**
     * Needs userInfo, which onCreate sets before any caller runs; the share click listener is set
     * again on every call.
     */
    private void initShareData() {
        ImageRequestBuilder.with(this).load(userInfo.getAvatar(), ivMe, R.mipmap.ic_head);
        tvName.setText(userInfo.getNickname());
        tvStepsNum.setText(mTodaySteps);
        tvStepsShare.setOnClickListener(new SafeClickListener(view -> shareStepImage(view)));
    }

    /**
     * Runs from onCreate and again on each conversion config arrival.
     */
    private void initStepString() {
        //跨天刷新一下
        if (TimeUtils.isNewDaySinceSaved(mContext, "steps_new_day")) {
            // The first call on a new day zeroes the converted count, so the daily cap starts
            // over.
            SharedPrefUtil.saveInt(mContext, "converted_steps", 0);
        }
        mConvertedSteps = SharedPrefUtil.getInt(mContext, "converted_steps", 0);

        tvMaxCoins.setText(getString(R.string.max_coin, String.valueOf(Constants.TOTAL_AWARD_STEP / Constants.CONVERT_RATE)));
        tvTodayCoins.setText(getString(R.string.steps_1_coin, String.valueOf(Constants.CONVERT_RATE)));

        checkSteps();
        // Progress is passed in coins: converted steps divided by CONVERT_RATE.
        pCoverIv.updatePercent(mConvertedSteps / Constants.CONVERT_RATE, pBotIv, tvCoin, tvMaxCoins);
    }

    /**
     * Falls back to the sensor cache only if neither the listener nor a bus event has set today's
     * steps, then marks steps ready so checkSteps can compute a claim.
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
     * Builds seven bars for day offsets -6 to 0, oldest first. It then starts listening for steps
     * and wires the click handlers and the channel-49 ad.
     */
    private void initView() {
        // Width left after 38 dp of padding and seven 30 dp bars, split over six gaps. On a 360 dp
        // screen this is (360 - 38 - 210) / 6, about 18 dp, computed in pixels.
        int midMargin = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 38) - ScreenUtils.dp2px(mContext, 30) * 7)
                / (7 - 1);

        for (int i = 0; i < 7; i++) {
            HistogramView histogramView = new HistogramView(mContext);

            int dayTimestamp = TimeUtils.getDayOfWeekOffset(i - 6);
            String dayOfWeek = TimeUtils.getWeekdayName(mContext, dayTimestamp);
            histogramView.setDayText(dayOfWeek);

            // The first bar keeps default layout params and gets no left margin; the rest are 30
            // dp wide with the gap before them.
            if (i == 0) {
                containerGraphic.addView(histogramView);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ScreenUtils.dp2px(mContext, 30), LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = midMargin;
                containerGraphic.addView(histogramView, params);
            }

            mHistogramViews.add(histogramView);
        }

        PedometerHelper.registerStepListener(this, true, this::onStepsUpdated);

        llClick.setOnClickListener(new SafeClickListener(this));
        tvRules.setOnClickListener(new SafeClickListener(this));
        ivBack.setOnClickListener(new SafeClickListener(this));

        MkitAdManager.showAd(adContainer, this, 49, 0);
    }

    /**
     * Heights are scaled so the tallest day is 80. With a maximum of 8000 the factor is 0.01, so a
     * 4000-step day gets 40; an all-zero list gives factor 0 and flat bars.
     */
    private void refreshSteps() {
        List<Long> stepValues = new ArrayList<>();

        if (this.mSevDaysSteps.size() > 0) {
            this.mSevDaysSteps.set(this.mSevDaysSteps.size() - 1, this.mTodaySteps);
        }

        for (int i = 0; i < this.mSevDaysSteps.size(); i++) {
            stepValues.add(Long.parseLong(this.mSevDaysSteps.get(i)));
        }

        long maxSteps = 0;
        if (stepValues.size() > 0) {
            maxSteps = Collections.max(stepValues);
        }
        double indicatorPercent = maxSteps == 0 ? 0 : 80.0 / maxSteps;
        for (int i = 0; i < mHistogramViews.size(); i++) {
            // Bars are set only with exactly one value per bar; otherwise none are touched.
            if (stepValues.size() == mHistogramViews.size()) {
                Long steps = stepValues.get(i);
                int height = stepValues.get(i) == 0 ? 0 : (int) (steps * indicatorPercent);
                mHistogramViews.get(i).setSteps(steps, height);
            }
        }
    }

    private void subscribeToModel() {
        // Drops the first entry and appends today's string, so the list keeps its incoming size
        // and ends with the live count. Null or empty results leave the chart as it was.
        mStepViewModel.getStepsData().observe(this, new LifecycleObserver<List<String>>() {
            @Override
            protected void onDataChanged(@Nullable List<String> sevenDaysSteps) {
                if (sevenDaysSteps == null || sevenDaysSteps.size() == 0) {
                    return;
                }

                mSevDaysSteps.clear();
                mSevDaysSteps.addAll(sevenDaysSteps);
                if (mSevDaysSteps.size() > 0)
                    mSevDaysSteps.remove(0);
                mSevDaysSteps.add(mSevDaysSteps.size(), mTodaySteps);
                refreshSteps();
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // The value is added to the converted step total and divided by CONVERT_RATE for the coins
        // shown. Zero or null only re-enables the claim button.
        mStepViewModel.getConvertResult().observe(this, new LifecycleObserver<Integer>() {
            @Override
            protected void onDataChanged(@Nullable Integer coins) {
                if (coins != null && coins != 0) {
                    mConvertedSteps += coins;
                    pCoverIv.updatePercent(mConvertedSteps / Constants.CONVERT_RATE, pBotIv, tvCoin, tvMaxCoins);

                    // Fades and hides the button; checkSteps shows it again when enough new steps
                    // arrive.
                    ObjectAnimator.ofFloat(llClick, "alpha", 1, 0).setDuration(100).start();
                    tvCoin.setText("");
                    llClick.setVisibility(View.GONE);

                    AwardTaskGuideAlert mAlert = new AwardTaskGuideAlert(MoneyByWalkingActivity.this);
                    mAlert.setLayoutId(R.layout.pedometer_step_toast);
                    mAlert.showWithSize(ScreenUtils.getScreenWidth(MoneyByWalkingActivity.this), ScreenUtils.getScreenHeight(MoneyByWalkingActivity.this));
                    TextView tvGetCoins = (TextView) mAlert.findDialogView(R.id.tv_get_coins);
                    int getCoins = coins / Constants.CONVERT_RATE;
                    tvGetCoins.setText("+" + getCoins + " " + getString(R.string.coins));

                    RelativeLayout adContainer = (RelativeLayout) mAlert.findDialogView(R.id.ad_container);
                    View ivDefClose = mAlert.findDialogView(R.id.iv_def_close);

                    ivDefClose.setOnClickListener(v -> mAlert.dismiss());
                    MkitAdManager.showAdWithChannel(adContainer, MoneyByWalkingActivity.this, 68, "", "", 0);

                }
                // Re-enabled after any result or error, undoing setClickable(false) in onClick.
                llClick.setClickable(true);
            }

            @Override
            protected void onError(Exception e) {
                llClick.setClickable(true);
            }
        });

        // Reruns initStepString, then takes rank number and percent only when a rank number is
        // present.
        mStepViewModel.getStepConvertConfig().observe(this, new LifecycleObserver<StepConvertInfo>() {
            @Override
            protected void onDataChanged(@Nullable StepConvertInfo configInfo) {
                initStepString();
                if (!TextUtils.isEmpty(configInfo.getRankNum())) {
                    mRankyourself = configInfo.getRankNum();
                    tvStepsRank.setText(configInfo.getRankNum());
                    mRankPercent = configInfo.getPercent();
                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // The header is added on every result. With more than ten ranks, a footer is added and
        // only the first ten are kept.
        mStepViewModel.getStepRankResult().observe(this, new LifecycleObserver<List<StepRank>>() {
            @Override
            protected void onDataChanged(@Nullable List<StepRank> stepRankResult) {
                if (stepRankResult.size() > 10) {
                    mAdapter.addFooterView(R.layout.step_ranklist_foot);
                    for (int i = 0; i < 10; i++) {
                        mStepRankDatas.add(stepRankResult.get(i));
                    }
                } else {
                    mStepRankDatas.addAll(stepRankResult);
                }
                mAdapter.updateDataList(mStepRankDatas);
                mAdapter.addHeaderView(R.layout.step_ranklist_head);
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // Shows the task-done dialog, then reports the click with the launch parameter that
        // produced the task id in checkFrom.
        mAwardMeViewModel.getmQuickReadTask().observe(this, new LifecycleObserver<TaskDone>() {
            @Override
            protected void onDataChanged(@Nullable TaskDone taskDone) {
                QuickReadTaskRequest.getInstance().showTaskDone(taskDone, new AwardTaskGuideAlert(MoneyByWalkingActivity.this));
                mAwardMeViewModel.quickReadclick(QuickReadTaskRequest.getInstance().getClickParam(mQRParameter));
            }

            @Override
            protected void onError(Exception e) {
            }
        });
    }

    /**
     * Same path as the back icon in onClick.
     */
    @Override
    public void onBackPressed() {
        backToMain();
    }

    /**
     * A claim is sent only with network, a matching device date and a logged-in user. A date
     * mismatch is logged as "step_t_e" and shows a toast; no login opens the login screen with
     * request code 101.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_click) {
            if (!NetWorkChoice.isNetworkAvailable(mContext)) {
                ToastUtils.showShortToast(mContext, this.getString(R.string.net_error));
                return;
            }
            if (DateUtils.dateMismatch(mContext)) {
                LogReporter.Builder builder = new LogReporter.Builder();
                builder.setAct("step_t_e");
                builder.build(mContext).sendBeanLog();

                ToastUtils.showShortToast(mContext, this.getString(R.string.time_mismatch));
                return;
            }

            if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.openTappyLoginAward(this, 101, "HomeFragment", Routers.defaultLoginType);

                return;
            }
            // Stays disabled until the conversion observer re-enables it, so repeat taps cannot
            // send more requests.
            llClick.setClickable(false);
            mStepViewModel.covertSteps(mConvertibleStep);

        } else if (v.getId() == R.id.tv_rules) {
            // Rules dialog. The open-settings link shows only when PermissionUtils2 asks for it,
            // and the rate and daily maximum come from Constants.
            AwardTaskGuideAlert mAlert = new AwardTaskGuideAlert(this);
            mAlert.setLayoutId(R.layout.pedometer_rules);
            mAlert.showWithSizeAndTimer(false, 300, 500);
            View tvOpenSett = mAlert.findDialogView(R.id.tv_open_sett);
            if (PermissionUtils2.needOpenSettings()) {
                tvOpenSett.setVisibility(View.VISIBLE);
                tvOpenSett.setOnClickListener(new SafeClickListener(view1 -> PermissionUtils2.openSettings()));
            }
            View ivStepClose = mAlert.findDialogView(R.id.iv_rules_close);
            ivStepClose.setOnClickListener(view -> mAlert.dismiss());

            TextView tvPed1 = (TextView) mAlert.findDialogView(R.id.tv_ped1);
            TextView tvPed2 = (TextView) mAlert.findDialogView(R.id.tv_ped2);
            TextView tvRulesStep = (TextView) mAlert.findDialogView(R.id.tv_rules_step);
            TextView tvRulesMax = (TextView) mAlert.findDialogView(R.id.tv_step_max);
            tvPed1.setText(getString(R.string.need_to_open, getString(R.string.app_name)));
            tvPed2.setText(getString(R.string.add_roz_dhan, getString(R.string.app_name)));
            tvRulesStep.setText(getString(R.string.steps_coin, String.valueOf(Constants.CONVERT_RATE)));
            tvRulesMax.setText(getString(R.string.daily_a_maximum, String.valueOf(Constants.TOTAL_AWARD_STEP)));
        } else if (v.getId() == R.id.iv_back) {
            backToMain();
        }
    }

    /**
     * Views are bound before use, ARouter injects mQRParameter before checkFrom reads it, userInfo
     * is set before checkSteps fills the header, and observers attach before the requests that
     * feed them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_by_walking);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        mStepViewModel = ViewModelProviders.of(this).get(StepViewModel.class);
        mAwardMeViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        userInfo = UserAccountManager.getInstance().getCurrentUser();
        subscribeToModel();

        initRecyData(); //榜单

        //统计步数
        initStepString();
        // initStepString, just before, ran with isStepInited false, so its checkSteps only filled
        // the header; the claim is computed here.
        initSteps();
        mStepViewModel.requestStepsData();
        initView();

        pCoverIv.setRadiusDp(5);

        LogReporter.Builder reportBuilder = new LogReporter.Builder();
        reportBuilder.setAct("step_open");
        reportBuilder.build(mContext).sendBeanLog();
        // The adapter used by the rank observer already exists from initRecyData.
        mStepViewModel.getStepRanks();

        //检查是否从任务入口打开
        checkFrom();
    }

    /**
     * Uploads the last known step count when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        PedometerRepository.uploadSteps(mContext, mTodaySteps);
    }

    @Override
    protected void onPause() {
        super.onPause();

        TextCheckHelper.checkTextEmpty(this, "MoneyByWalkingActivity", true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TextCheckHelper.checkTextEmptyQuiet(this, "MoneyByWalkingActivity", true);
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * "step_change" carries today's count as a string and is handled like onStepsUpdated.
     * Impression codes 49 and 55 match the ads shown by initView and showAd.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        if ("step_change".equals(event.getName())) {
            mTodaySteps = event.getParam();
            if (tvSteps != null) {
                checkSteps();
                refreshSteps();
            }
        } else if ("ad_impression".equals(event.getName())) {//广告已展示
            if (event.getCode() == 49) {
                viewDivide.setVisibility(View.GONE);
            } else if (event.getCode() == 55) {
                QuickReadTaskRequest.getInstance().onAdImpression();
            }
        }
    }
}
