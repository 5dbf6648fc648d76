/*
 * Drives the award section's personal page: a user header with invite code, coin and balance
 * figures, an unread-message badge, a feedback red dot, a banner carousel with two ad slots, and a
 * set of entries that open web pages or native screens. onCreateView binds the views, and
 * onViewCreated stores the context, creates both view models and subscribes every observer before
 * any request goes out. After that, onViewCreated (on first show), onResume, onVisible and the
 * "login_success_award" bus event all call initUserView, which sends the user-info request and
 * fills the views from cached or placeholder values; the observers overwrite them when responses
 * arrive. State is shared through the flags loaded, viewCreated and newMesasge and through
 * SharedPrefUtil keys such as "inviteCode", "sp_show_dots" and "whatapp_num".
 */
package com.box.lib_award.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ClipboardCopyUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ClickableColorSpan;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.rozAd.WebsiteNavAdLoader;
import com.box.operate.banner.BannerImageLoader;
import com.box.operate.widget.OperateView;
import com.box.module_setting.viewmodel.SettingViewModel;

import org.json.JSONArray;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can obtain the fragment by route
 * string instead of referencing the class.
 */
@Route(path = "/award/AwardMeHappyFragment")
public class AwardMeHappyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Banner carousel of RozAdBean items; setBannerData shows or hides it, and onResume and
     * onPause start and stop its auto play only while it is visible.
     */
    @BindView(R2.id.operate_view)
    OperateView<RozAdBean> operateView;

    private SettingViewModel mSettingViewModel;
    @BindView(R2.id.img_me_head)
    ImageView mImgMeHead;
    @BindView(R2.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R2.id.tv_me_code)
    TextView mTvMeCode;

    @BindView(R2.id.ll_rupees)
    RelativeLayout mLlRupees;
    @BindView(R2.id.tv_invite)
    LinearLayout mTvInvite;
    @BindView(R2.id.rl_me_faq)
    RelativeLayout mRlMeFaq;

    @BindView(R2.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R2.id.tv_invite_item)
    TextView mTvInvite_item;
    @BindView(R2.id.invite_code_copy)
    TextView mTvInviteCopy;
    @BindView(R2.id.tv_rank)
    TextView mTvRank;
    @BindView(R2.id.tv_income_history)
    TextView mTvIncomeHistory;
    @BindView(R2.id.tv_coins_balance)
    TextView mTvCoinsBalance;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.tv_today_coins)
    TextView mTvTodayCoins;
    @BindView(R2.id.rl_coins_history)
    RelativeLayout mRlCoinsHistory;
    /**
     * Used only as the target of the invite animation started in lazyLoad.
     */
    @BindView(R2.id.ll_addFriend)
    ImageView mImgInviteFriend;

    @BindView(R2.id.tv_me_faq)
    TextView mTvMeFaq;
    @BindView(R2.id.tv_me_feedback_us)
    TextView mTvMeFeedbackUs;
    @BindView(R2.id.tv_me_lang)
    TextView mTvMeLang;
    @BindView(R2.id.tv_me_setting)
    TextView mTvMeSetting;
    @BindView(R2.id.tv_me_check_update)
    TextView mTvMeCheckUpdate;
    /**
     * Visibility is driven entirely by the "sp_show_dots" preference through showDots.
     */
    @BindView(R2.id.iv_jl176)
    ImageView mIvRedDots;
    /**
     * Filled by MkitAdManager.showAd in lazyLoad, like adContainerFloat below.
     */
    @BindView(R2.id.ad_container_bottom)
    LinearLayout adContainerBottom;
    @BindView(R2.id.ad_container_float)
    LinearLayout adContainerFloat;

    @BindView(R2.id.rl_message)
    RelativeLayout mIvMessage;
    /**
     * Badge text for the unread count, capped at "99+" by the message-count observer.
     */
    @BindView(R2.id.tv_mg_count)
    TextView mIvMessageDot;
    /**
     * Set by the message-count observer when the unread count is above zero; the rl_message click
     * reports it as "1" or "0" and then clears it.
     */
    private boolean newMesasge = false;


    private AwardMeViewModel mViewModel;
    private UserDataRepository mUserDataRepository;
    Unbinder unbinder;

    private Context mContext;
    /**
     * Set by initUserView so that onViewCreated does not run a second initial load when one has
     * already happened.
     */
    private boolean loaded;
    /**
     * Guards onVisible and onRxEvent, which touch views and mViewModel, from running before
     * onViewCreated has reached initView.
     */
    private boolean viewCreated;
    private String inviteCode;


    /**
     * Opens the ad's landing URL, then builds a JSON key for the ad id and reports the click;
     * objects that are not RozAdBean are ignored.
     */
    private void handleBannerClick(Object object) {
        if(object instanceof RozAdBean) {
            RozAdBean bean = (RozAdBean) object;
            MkitAdManager.openLandingUrl(mContext, bean, Constants.ME_PAGE_BANNER_ADKEY, 47);
            JSONArray mkey = WebsiteNavAdLoader.loadMePageBannerAds("" + bean.getAdId());
            AdDataHelper.reportClick(mActivity, mkey, "" + bean.getAdId(), bean.getLandingUrl(), null);
        }
    }

    /**
     * A null list hides the carousel; any non-null list, even an empty one, shows it. The click
     * listener is attached again on every update.
     */
    private void setBannerData(List data) {
        if(data != null) {
            operateView.setVisibility(View.VISIBLE);
            operateView.setData(data);
            operateView.setOnBannerClickListener(o -> handleBannerClick(o));
        } else {
            if(operateView != null) operateView.setVisibility(View.GONE);
        }
    }

    /**
     * Only issues the request; the result arrives through the getMessageCount observer set up in
     * subscribeToModel.
     */
    private void checkNewMessage() {
        mViewModel.getMessageInfo();
    }


    private SpannableString getClickableSpan(){
        String str = mContext.getString(R.string.me_level_txt);
        String linkStr = mContext.getString(R.string.learn_more);
        String fullStr = String.format(str,linkStr);
        // 带点击事件的文本
        SpannableString sp = new SpannableString(fullStr);
        sp.setSpan(new ClickableColorSpan(mContext, R.color.blue_steel),fullStr.indexOf(linkStr),fullStr.indexOf(linkStr)+linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * When login is required and the user is logged out, the login screen opens instead, with
     * request code 101 and this class's simple name as the source. The requested url is not passed
     * along, so the user has to tap again after logging in. Pages that need no login open
     * directly.
     */
    private void gotoH5Page(String url,boolean loginRequired,String pageTitle){
        if (loginRequired) {
            if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.openAwardWebPage(url,pageTitle);
            } else {
                Routers.openTappyLoginAward(getActivity(),101,this.getClass().getSimpleName(),Routers.tappyLoginType);
            }
        } else {
            Routers.openAwardWebPage(url,pageTitle);
        }

    }

    /**
     * Sends the user-info request first and then fills the header from local state, so the views
     * show something at once; the observers replace these values when data arrives.
     */
    private void initUserView() {
        // Marks the first load as done; onViewCreated checks this flag.
        loaded = true;

        mViewModel.getAwardUserInfo();//刷新数据

        User currentUser = UserAccountManager.getInstance().getCurrentUser();
        // Logged-out users see "--" in all three figures, no invite code or copy button, and the
        // default login icon as the avatar.
        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {//未登录
            mTvMeName.setText("");
            mTvMeCode.setVisibility(View.GONE);

            mTvCoinsBalance.setText("--");
            mTvBalance.setText("--");
            mTvTodayCoins.setText("--");

            mTvInviteCopy.setVisibility(View.GONE);
            ImageRequestBuilder.with(this)
                    .load(R.mipmap.me_ico_login, mImgMeHead);

        } else {//已登录
            mTvMeName.setText(currentUser.getNickname());
            // Fills the invite-code template from the cached "inviteCode"; with nothing cached,
            // the empty default leaves only the template text.
            mTvMeCode.setText(String.format(getString(R.string.invitecode_show), SharedPrefUtil.getString(mContext, "inviteCode", "")));

            mTvMeCode.setVisibility(View.VISIBLE);
            mTvInviteCopy.setVisibility(View.VISIBLE);
            // me_ico_login is also passed as the fallback image for the avatar load.
            ImageRequestBuilder.with(this)
                    .load(currentUser.getAvatar(), mImgMeHead, R.mipmap.me_ico_login);
        }
    }

    /**
     * Both view models are scoped to this fragment. They must exist before subscribeToModel, which
     * observes LiveData from both.
     */
    private void initView() {
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        subscribeToModel();
        // One shared listener routes every tap to onClick below.
        SafeClickListener listener = new SafeClickListener(this);
        mImgMeHead.setOnClickListener(listener);
        mTvWithdraw.setOnClickListener(listener);
        mTvInvite.setOnClickListener(listener);
        mTvInvite_item.setOnClickListener(listener);
        mTvIncomeHistory.setOnClickListener(listener);
        mTvRank.setOnClickListener(listener);

        mTvMeFaq.setOnClickListener(listener);
        mTvMeFeedbackUs.setOnClickListener(listener);
        mTvMeLang.setOnClickListener(listener);
        mTvMeSetting.setOnClickListener(listener);
        mTvMeCheckUpdate.setOnClickListener(listener);
        mRlCoinsHistory.setOnClickListener(listener);
        mLlRupees.setOnClickListener(listener);
        mTvInviteCopy.setOnClickListener(listener);

        // The FAQ row is hidden when "sp_show_faq" is 0 or has never been saved, since the default
        // is 0; any other value leaves the layout's visibility unchanged.
        if (SharedPrefUtil.getInt(mContext, "sp_show_faq", 0) == 0) {
            mRlMeFaq.setVisibility(View.GONE);
        }
        mIvMessage.setOnClickListener(listener);
    }

    private void subscribeToModel() {
        mUserDataRepository = new UserDataRepository(mContext);
        // Replaces the invite-code text with the server's value whenever a response with data
        // arrives; errors leave the cached text in place.
        mViewModel.getAwardBasicUserInfo().observe(this, new LifecycleObserver<BaseEntity<User>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<User> result) {
                if(result != null && result.getData() != null) {
                    mTvMeCode.setText(String.format(getString(R.string.invitecode_show), result.getData().getInviteCode()));
                }
            }

            @Override
            protected void onError(Exception e) {}
        });

        // Example: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
        mViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message result) {
                newMesasge = result.getUnReadMsgNum() > 0;
                if (newMesasge){
                    mIvMessageDot.setVisibility(View.VISIBLE);
                    if (result.getUnReadMsgNum() > 99){
                        mIvMessageDot.setText("99+");
                    }else {
                        mIvMessageDot.setText(""+result.getUnReadMsgNum());
                    }
                }else{
                    mIvMessageDot.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        // Main user-data observer. It caches the contact and feedback flag, then fills the name
        // and the three coin figures, but only for logged-in users.
        mViewModel.getMeUser().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> result) {

                if (result != null && result.getData() != null) {
                    AwardMeUserBean awardUser = result.getData();

                    // The contact is saved before the login check, so a response received while
                    // logged out still updates "whatapp_num". Empty values and unchanged values
                    // cause no write.
                    String whatappNum = awardUser.getContact();
                    if(!TextUtils.isEmpty(whatappNum) && !TextUtils.equals(whatappNum, SharedPrefUtil.getString(mContext, "whatapp_num", ""))) {
                        SharedPrefUtil.saveString(mContext, "whatapp_num", whatappNum);
                    }

                    // When logged out, the "--" placeholders written by initUserView are left in
                    // place.
                    if (!UserAccountManager.getInstance().isLoggedIn(mContext)) {
                        return;
                    }
                    String nickname = awardUser.getUser().getNickname();
                    String availScore = awardUser.getUserAsset().getReward();
                    String todayScore = awardUser.getUserAsset().getTodayScore();
                    String totalScore = awardUser.getUserAsset().getScore();
                    awardUser.getUserAsset().getCoinToRs();
                    awardUser.getUserAsset().getTotalIncome();
                    mTvMeName.setText(nickname);
                    mTvTodayCoins.setText(todayScore);
                    mTvCoinsBalance.setText(totalScore);
                    mTvBalance.setText(availScore);

                    int IsCheckIn = awardUser.getCheckInDto().getIsCheckIn();
                    int isFeedBackMsg = awardUser.getIsFeedBackMsg();

                    // A feedback flag of exactly 1 turns the red dot on; any other value turns it
                    // off. showDots then applies the result right away.
                    if (isFeedBackMsg==1){
                        SharedPrefUtil.saveBoolean(getActivity(), "sp_show_dots",true);
                        Log.d("Reddots", "Reddots: " + isFeedBackMsg);
                    }else {
                        SharedPrefUtil.saveBoolean(getActivity(), "sp_show_dots",false);
                        Log.d("Reddots", "Reddots: " + isFeedBackMsg);
                    }
                    showDots();

                    int checkIn_coins = awardUser.getCheckInDto().getCoin();//签到


                    // Check-in status and coin count are stored in preferences under the "guide_"
                    // keys rather than shown here.
                    SharedPrefUtil.saveInt(mContext, "guide_checkIn_status", IsCheckIn);
                    SharedPrefUtil.saveInt(mContext, "guide_coins", checkIn_coins);


                    awardUser.getUserGradeInfo().getCurGrade();
                    awardUser.getUserGradeInfo().getCurValue();
                    awardUser.getUserGradeInfo().getNeedValue();

                }
            }

            @Override
            protected void onError(Exception e) {
            }
        });

        // Delivers the result of checkUpdate from the update click. A null result means no update
        // and shows a toast; otherwise UpdateHelper shows the update. This observer is tied to the
        // view's lifecycle owner, while the others use the fragment.
        mSettingViewModel.getUpdateStatus().observe(getViewLifecycleOwner(), new LifecycleObserver<UpdateResult>() {
            @Override
            protected void onDataChanged(@Nullable UpdateResult result) {
                if(result == null) {
                    ToastUtils.showShortToast(mContext, getString(R.string.the_latest_version));
                } else {
                    new UpdateHelper(mContext).show(result, null);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });


        // The image loader is set before any banner data can arrive, with 8dp converted to pixels
        // for the current screen density.
        operateView.setImageLoader(new BannerImageLoader(
                ScreenUtils.dp2px(mContext, 8)
        ) );
        // Receives the list requested by loadBannerAd in lazyLoad.
        mViewModel.getBannerAdData().observe(this, list -> {
            setBannerData(list);
        });
    }


    /**
     * Does nothing without an attached activity. It uses mViewModel, so it relies on initView
     * having already run. It starts the invite animation, requests the banner list and fills both
     * ad containers.
     */
    @Override
    protected void lazyLoad() {
        if(mActivity == null) {
            return;
        }
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.invited_friend);
        mImgInviteFriend.startAnimation(alphaAnimation);

        mViewModel.loadBannerAd();
        MkitAdManager.showAd(adContainerBottom, mActivity, 12, 0);
        MkitAdManager.showAd(adContainerFloat, mActivity, 13, 0);
    }

    /**
     * Each branch logs through LogReporter and/or AnalyticsReporter before navigating, so the
     * tracking runs even if the navigation then sends the user to login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_me_head) {//编辑个人信息
            new LogReporter.Builder().setAct("me_header").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_pic");
            builder.send();
            if (UserAccountManager.getInstance().isLoggedIn(mContext)) {
                Routers.openEditProfile(getActivity(), 1);
            } else {
                Routers.openTappyLoginAward(getActivity(),101,this.getClass().getSimpleName(),Routers.tappyLoginType);
            }

        } else if (v.getId() == R.id.tv_withdraw) {//提现
            new LogReporter.Builder().setAct("me_withdraw").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_todays_income");
            builder.send();
            gotoH5Page(Constants.WITHDRAW, true,"提现页面");
        } else if (v.getId() == R.id.tv_invite) {//邀请好友
            // The two invite entries open the same page and differ only in this static marker and
            // in their log and event names.
            Constants.INVITE_LINKPATH = "MePageInvited1";
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_invite_friend");
            builder.send();
            new LogReporter.Builder().setAct("me_invite").build(mContext).sendBeanLog();
            gotoH5Page(Constants.ME_INVITEFRIEND,true,"邀请好友页面");

        } else if (v.getId() == R.id.tv_invite_item) {//邀请好友
            Constants.INVITE_LINKPATH = "MePageInvited_item";
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_invite_friend_item");
            builder.send();
            new LogReporter.Builder().setAct("me_invite_item").build(mContext).sendBeanLog();
            gotoH5Page(Constants.ME_INVITEFRIEND,true,"邀请好友页面");

        } else if (v.getId() == R.id.tv_income_history || v.getId() == R.id.rl_coins_history) {//历史总收入
            new LogReporter.Builder().setAct("me_record").build(mContext).sendBeanLog();
            if (v.getId() == R.id.tv_income_history) {
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("me_profile_income_history");
                builder.send();
            } else {
                AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                builder.setEventName("me_profile_total_income");
                builder.send();
            }
            gotoH5Page(Constants.MAIN_ACCOUNT,true,"income 页面");
        } else if (v.getId() == R.id.ll_rupees) {//余额
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_balance");
            builder.send();
            new LogReporter.Builder().setAct("me_balance").build(mContext).sendBeanLog();

            // Same account page as income history, with "?nav=2" added to the URL.
            gotoH5Page(Constants.MAIN_ACCOUNT + "?nav=2",true,"income 页面");
        } else if (v.getId() == R.id.tv_rank) {//排行榜
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_ranking_list");
            builder.send();

            new LogReporter.Builder().setAct("me_rank").build(mContext).sendBeanLog();

            gotoH5Page(Constants.ME_RANKING_LIST,true,"排行榜页面");

        } else if (v.getId() == R.id.tv_me_faq) {//FAQ
            new LogReporter.Builder().setAct("me_faq").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_faq");
            builder.send();
            gotoH5Page(Constants.ME_FAQ,false,"FAQ页面");

        } else if (v.getId() == R.id.tv_me_feedback_us) {//Feedback
            new LogReporter.Builder().setAct("me_feedback").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_feedback");
            builder.send();
            Routers.openFeedBack(null,"","","");
        } else if (v.getId() == R.id.tv_me_lang) {//Language
            new LogReporter.Builder().setAct("me_lang").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("awardme");
            builder.putParam("me_lang", "me_lang");
            builder.send();
            // Opened with request code 100 through the activity, so the result goes to the
            // activity.
            ARouter.getInstance()
                    .build("/setting/activity/langchoose")
                    .navigation(getActivity(), 100);

        } else if (v.getId() == R.id.tv_me_setting) {//Setting
            new LogReporter.Builder().setAct("me_setting").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_setting");
            builder.send();
            Routers.openSetting(getActivity());

        } else if (v.getId() == R.id.tv_me_check_update) {//Update
            new LogReporter.Builder().setAct("me_update").build(mContext).sendBeanLog();
            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
            builder.setEventName("me_profile_update");
            builder.send();

            // The update red dot is cleared before the check; the outcome comes back through the
            // getUpdateStatus observer.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
            mSettingViewModel.checkUpdate();
        } else if (v.getId() == R.id.invite_code_copy) {
            // Copies the cached invite code, with null as the default when nothing is cached.
            ClipboardCopyUtils.copyTextWithToast(mContext, SharedPrefUtil.getString(mContext, "inviteCode", null));

            new LogReporter.Builder().setAct("invite_code_copy_click").build(mActivity).sendBeanLog();
        } else if (v.getId() == R.id.rl_message) {
            // The "from" value records whether an unread count had been seen before the tap.
            // newMesasge is cleared afterwards, but the badge view is not changed here.
            new LogReporter.Builder().setAct("message_box_click").setFrom(newMesasge ? "1" : "0").build(mActivity).sendBeanLog();
            String url = Constants.H5_HOST + "message";
            Routers.openAwardWebWithContext(mActivity, url, "message");
            newMesasge = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_award_me_happy, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Releases the carousel before unbinding, while operateView still refers to the bound view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(operateView != null) operateView.release();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(mContext, "Me 页面", false);
        // Stops auto play only when the carousel is shown, matching the start in onResume.
        if(operateView.getVisibility() == View.VISIBLE){
            operateView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(mContext, "Me 页面", false);
        // Refreshes user data on resume only while the fragment is marked visible to the user.
        // showDots runs in every case so the dot follows the latest preference.
        if (getUserVisibleHint()) {
            initUserView();
        }
        if(operateView.getVisibility() == View.VISIBLE) {
            operateView.startAutoPlay();
        }
        showDots();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * Null events are ignored. A login event refreshes the header only once the view exists,
     * because initUserView writes to bound views and mViewModel.
     */
    @Override
    protected void onRxEvent(RxEvent event) {
        if(event == null) {
            return;
        }
        if("login_success_award".equals(event.getName()) && viewCreated) {
            initUserView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // mContext must be set before initView, because the view models' observers, the
            // repository and the preference reads all use it.
            mContext = getActivity();


            viewCreated = true;
            initView();
            // Loads at once only if no load has happened yet and the base class reports the
            // fragment as visible; otherwise onVisible or onResume does it later.
            if (!loaded && isVisible) {
                initUserView();
            }
        }catch (Exception e){
            Log.d("roz_other", Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Every visibility change refreshes the user info, checks messages and posts
        // "award_me_resume". The invite-code query and the message check need the view model, which
        // exists once the view is created.
        if(viewCreated) {
            initUserView();
            updateInviteCode();
            checkNewMessage();
        }
        EventBus.getInstance().post(new RxEvent("award_me_resume"));
    }

    /**
     * Fetches user info only for a logged-in user whose "inviteCode" is absent (null); a stored
     * value, even an empty one, skips the request.
     */
    private void updateInviteCode() {
        if(UserAccountManager.getInstance().isLoggedIn(mContext) && SharedPrefUtil.getString(mContext, "inviteCode", null) == null) {
            mViewModel.queryAwardUserInfo();
        }
    }

    /**
     * Public so the red dot can be refreshed from the stored "sp_show_dots" flag; it is called
     * from onResume and after each user-data response.
     */
    public void showDots(){
        if (SharedPrefUtil.getBoolean(getActivity(), "sp_show_dots",false)){
            mIvRedDots.setVisibility(View.VISIBLE);
        }else {
            mIvRedDots.setVisibility(View.GONE);
        }

    }
}
