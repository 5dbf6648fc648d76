/*
 * Main-screen view model that loads startup data and exposes server results to the UI through
 * LiveData fields. The constructor creates the repositories, loads local channel data, ensures a
 * user or temporary id exists, posts push, account-sync and update-check work to an IO executor,
 * and requests the floating entries. Each request runs on the Rx io scheduler and delivers its
 * result on the main thread, where it is posted to the matching LiveData or only stored in
 * preferences. Most subscriptions go into one CompositeSubscription that onCleared empties. The
 * class also opens and reports floating-entry clicks and uploads cached read and exposure logs.
 */
package com.box.module_wangkasual2.viewmodel;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.GlobalConfig;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.ChannelLoader;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.helper.JsPreloader;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.feed.ExposureRecorder;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.AppUtils;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_keeplive.DaemonEnv;
import com.box.lib_keeplive.quickread.QuickReadManager;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_push.PushHandler;
import com.box.module_wangkasual2.sync.AccountContentProvider;
import com.box.module_wangkasual2.sync.MyAuthenticationService;

import java.util.List;

import org.json.JSONArray;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainViewModel extends BaseViewModel {

    /**
     * Time in milliseconds of the last queryGuideData call that was allowed through, used with
     * MIN_CLICK_DELAY_TIME to drop repeated calls.
     */
    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Holds the Rx subscriptions started here so onCleared can unsubscribe them together; clear()
     * keeps it usable for later adds.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private SettingRepository mSettingRepository;
    private UserDataRepository mUserDataRepository;
    private MutableLiveData<UpdateResult> mUpdateStatus = new MutableLiveData<>();
    private MutableLiveData<SearchBean> mSearchData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<AwardMeUserBean>> mAwardMeUserBean = new MutableLiveData<>();
    private AwardRepository mAwardRepository;
    private MutableLiveData<BaseEntity> mBindData = new MutableLiveData<>();
    private AdRepository mAdRepository;
    private MutableLiveData<Boolean> mAwardNotifySwitch = new MutableLiveData<>();
    private MutableLiveData<List<FloatingEntryBean>> mFloatingEntry = new MutableLiveData<>();
    private MutableLiveData<AwardConfig> mAwardConfig = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<AwardPopBean>> mGuideData = new MutableLiveData<>();
    private PgcRepository mPgcRepository;
    private PgcDetailCache mPgcDetailCache;

    public MainViewModel(@NonNull Application application) {
        super(application);

        // The repositories must exist before checkUID, the startup tasks and initFloatingEntry
        // run, because those calls use mSettingRepository.
        mSettingRepository = new SettingRepository(mContext);
        mUserDataRepository = new UserDataRepository(mContext);
        mAwardRepository = new AwardRepository(mContext);
        mAdRepository = new AdRepository(mContext);

        ChannelLoader loader = new ChannelLoader(mContext);
        loader.initLocalChannelData();

        checkUID();
        AsyncInit();
        initFloatingEntry();
    }

    private void AsyncInit() {
        // The startup tasks run on an IO thread, so the constructor does not block the main thread
        // while they run.
        ExecutorManager.postForIoTasks(this::runStartupTasks);
    }

    /**
     * Runs in this order on the IO thread: push setting upload, push topic registration, sync
     * account setup, then the update check.
     */
    private void runStartupTasks() {
        initPushSet();
        initPushTopic();
        registerSyn();
        checkUpdate();
    }

    /**
     * Starts the daemon service, optionally turns on the award notification switch, initializes
     * the quick-read notice, and then hands the config to the caller's listener.
     */
    private void handleGlobalConfig(AppUtils.GlobalSettingListener listener, GlobalConfig data) {
        DaemonEnv.startService(mContext);
        Integer awardTaskSwitch = data.awardTaskSwitch;
        // Only a value of exactly 1 posts true; a null or any other value posts nothing, so the
        // switch never receives false from here.
        if (awardTaskSwitch != null && awardTaskSwitch == 1) {
            mAwardNotifySwitch.setValue(true);
        }

        QuickReadManager.initNotice(getApplication());
        listener.loadSuccess(data);
    }

    public MutableLiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }

    public MutableLiveData<List<FloatingEntryBean>> getFloatingEntry() {
        return mFloatingEntry;
    }

    public MutableLiveData<AwardConfig> getAwardConfig() {
        return mAwardConfig;
    }

    public MutableLiveData<BaseEntity<AwardMeUserBean>> getAwardInfo() {

        return mAwardMeUserBean;
    }

    public MutableLiveData<Boolean> getSwitch() {

        return mAwardNotifySwitch;
    }


    public MutableLiveData<BaseEntity> getBindData() {

        return mBindData;
    }

    public MutableLiveData<BaseEntity<AwardPopBean>> getGuideData() {
        return mGuideData;
    }

    public MutableLiveData<SearchBean> getSearchData() {

        return mSearchData;
    }

    /**
     * Decides between refreshing the logged-in user's config and making sure a temporary id
     * exists, using the stored uid (default "-1") and the current temp id.
     */
    private void checkUID() {
        String tempUid = SharedPrefUtil.getString(mContext, "uid", "-1");
        String tempId = CheckUtils.getTempId(mContext);
        Boolean isUpdated = SharedPrefUtil.getBoolean(mContext, "isConfigUpdated", false);
        // A stored uid that is neither the default uid nor the temp id counts as a logged-in user;
        // the config is sent only until isConfigUpdated is saved as true.
        if (!tempUid.equals(Constants.DEFAULT_UID) && !tempUid.equals(tempId)) {//用户已经登录的情况
            if (!isUpdated) {
                updateUserConfig();
            }
        } else {
            // A logged-out user whose temp id still equals the default uid gets a new temp id
            // generated; an existing temp id is kept.
            if (tempId.equals(Constants.DEFAULT_UID)) {
                CheckUtils.generateTempId(mContext);//生成临时tempId
            }
        }
    }

    private void initJs() {

        JsPreloader.preloadJsFiles(mContext);
    }

    private void initPushSet() {
        // The push switch defaults to on when nothing is stored, so a fresh install reports "1";
        // the server reply and any error are ignored.
        Boolean isOpen = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String type = isOpen ? "1" : "0";//1为打开，0为关闭
        Subscription subscription = mSettingRepository
                .pushSet(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void initPushTopic() {
        PushHandler.registerPushTopics(mContext, Constants.PUSH_FROM_FCM);
    }

    /**
     * Sets up a sync account so the system runs periodic syncs against AccountContentProvider.
     */
    private void registerSyn() {
        try {
            AccountManager accountManager = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);
            // The account is created only when none of this type exists yet, so repeated launches
            // do not add duplicates or reschedule the sync.
            if (accountManager.getAccountsByType(MyAuthenticationService.ACCOUNT_TYPE).length <= 0) {
                Account account = new Account(Constants.APP_NAME, MyAuthenticationService.ACCOUNT_TYPE);
                accountManager.addAccountExplicitly(account, null, null);
                Bundle bundle = new Bundle();
                ContentResolver.setIsSyncable(account, AccountContentProvider.AUTHORITY, 1);
                ContentResolver.setSyncAutomatically(account, AccountContentProvider.AUTHORITY, true);

                // addPeriodicSync takes seconds, so 20 * 60 gives a sync every 1200 seconds, that
                // is 20 minutes.
                long s = 20 * 60L;
                ContentResolver.addPeriodicSync(account, AccountContentProvider.AUTHORITY, bundle, s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the push switch as the user's config; checkUID calls this only for a logged-in user
     * whose config has not been marked as sent.
     */
    private void updateUserConfig() {
        Boolean isOpen = SharedPrefUtil.getBoolean(mContext, "pushswitch", true);
        String type = isOpen ? "1" : "0";//1为打开，0为关闭
        Subscription subscription = mSettingRepository
                .updateUserConfig(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                        // The flag is saved only on success, so after a failure checkUID sends the
                        // config again the next time this view model is created.
                        SharedPrefUtil.saveBoolean(mContext, "isConfigUpdated", true);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Logs in through UserAccountManager; both callbacks are empty, so no result reaches any
     * LiveData here.
     */
    public void syncWithServer(Activity activity, String userName, String phone, String code, String loginName) {
        Subscription subscription = UserAccountManager.getInstance().login(activity, userName, phone, code, loginName,
                new UserAccountManager.UserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                    }

                    @Override
                    public void onFailure() {
                    }
                }, null);
        mCompositeSubscription.add(subscription);
    }

    public void checkAward() {
        Subscription subscription = mAwardRepository.getUserProFile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardMeUserBean> data) {

                        // Only a response with data and status 200 is posted; any other response
                        // leaves the previous value in place, while a network failure posts null.
                        if (data.getData() != null && data.getStatus() == 200) {
                            mAwardMeUserBean.setValue(data);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardMeUserBean.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void bindPhone(String phone) {
        Subscription subscription = mUserDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                        // A null or unsuccessful reply is replaced by a new entity with succ
                        // false, so observers can tell a refused bind from a failed request, which
                        // posts null.
                        if (data == null || !data.isSucc()) {
                            BaseEntity baseEntity = new BaseEntity();
                            baseEntity.setSucc(false);
                            mBindData.setValue(baseEntity);
                        } else {
                            // On success the message is overwritten with the bound phone number
                            // before posting, so the observer receives the number rather than the
                            // server message.
                            data.setMsg(phone);
                            mBindData.setValue(data);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mBindData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Requests the update info with the "autocheck" argument and posts the UpdateResult, which may
     * be null if the reply carries no data.
     */
    public void checkUpdate() {
        Subscription subscription = mSettingRepository
                .checkUpdate("autocheck").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> data) {
                        mUpdateStatus.setValue(data.getData());

                    }

                    @Override
                    protected void onFailure(Exception e) {

                        mUpdateStatus.setValue(null);

                    }
                });
        mCompositeSubscription.add(subscription);
        // This reset runs right after subscribing, not when the reply arrives: any stored value
        // other than "0" is set back to "0".
        if (!(SharedPrefUtil.getString(mContext, "download_feedback", "0").equals("0"))) {
            SharedPrefUtil.saveString(mContext, "download_feedback", "0");//刷新上报状态
        }
    }

    public void searchData() {
        Subscription subscription = mAdRepository.getSearchData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<SearchBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<SearchBean> data) {

                        // Unsuccessful replies post nothing and keep the last search data; only a
                        // network failure posts null.
                        if (data != null && data.isSucc()) {

                            mSearchData.setValue(data.getData());
                        }

                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mSearchData.setValue(null);


                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void queryAwardSetting() {
        Subscription subscription = mAwardRepository.getAwardConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<AwardConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardConfig> data) {

                        // Both an empty or unsuccessful reply and a failure post null, so the
                        // observer always gets either a config or null.
                        if (data.getData() != null && data.isSucc()) {
                            mAwardConfig.setValue(data.getData());
                        } else {
                            mAwardConfig.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardConfig.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void queryGlobalSetting(AppUtils.GlobalSettingListener listener) {
        // GLOBAL_INITIALIZED is set as soon as the fetch has been started, before the callback has
        // run.
        AppUtils.fetchGlobalConfig(mContext, config -> handleGlobalConfig(listener, config));
        Constants.GLOBAL_INITIALIZED = true;
    }

    public void initFloatingEntry() {
        Subscription subscription = mSettingRepository.queryFloatingEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<FloatingEntryBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<FloatingEntryBean>> data) {

                        // Only a non-empty list is posted; an empty or missing list leaves the
                        // previous entries visible.
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mFloatingEntry.setValue(data.getData());
                        }
                        // Any reply, even an empty one, clears the retry flag; only a failed
                        // request sets it to true.
                        Constants.FLOATING_BUTTON_TRY_AGAIN = false;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Constants.FLOATING_BUTTON_TRY_AGAIN = true;
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void queryGuideData(String scene, int pagePosition) {
        // Calls closer than MIN_CLICK_DELAY_TIME to the last accepted call are dropped: with an
        // accepted call at 1000 ms, a call at 1300 ms returns here and one at 1600 ms goes
        // through.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // The time is updated only for accepted calls, so dropped calls do not extend the 500 ms
        // window.
        lastClickTime = currentTime;
        Subscription subscription = mAwardRepository.getGuidePop(scene)
                .subscribeOn(Schedulers.io())
                .map(new PagePositionFunc(pagePosition))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<AwardPopBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardPopBean> data) {
                        // A reply that arrives after the user has logged out is discarded.
                        if (!UserAccountManager.getInstance().isLoggedIn(mContext)) return;
                        // The entity already carries pagePosition, set by PagePositionFunc on the
                        // io thread before delivery.
                        if (data.getData() != null && data.getStatus() == 200) {
                            mGuideData.setValue(data);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("onFailure", "onFailure: " + e.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unsubscribes every pending request held in the composite, so no callback posts to
        // LiveData after this point.
        mCompositeSubscription.clear();
        // The bind and guide results are reset to null so an observer that attaches later does not
        // receive the last one again.
        mBindData.setValue(null);
        mGuideData.setValue(null);
    }

    /**
     * Gives callers a way to run the protected onCleared cleanup themselves.
     */
    public void clearViewModel() {
        onCleared();
    }

    public void gotoFloatingPage(Activity activity, FloatingEntryBean item, TabItem tabItem) {
        // Ad position reported with the click; it stays 4 for every type except 2, which reports
        // 3.
        int adPosition = 4;
        int adType = item.getType();
        switch (adType) {
            // Type 1 reads showType and pageName from the URL's query: showType=webview opens the
            // award web page under that page name, anything else opens an external browser tagged
            // "float_nav".
            case 1: //跳转浏览器
                String openUrl = item.getUrl();
                if (!TextUtils.isEmpty(openUrl)) {
                    Uri openData = Uri.parse(openUrl);
                    String showType = openData.getQueryParameter("showType");
                    String pageName = openData.getQueryParameter("pageName");
                    if ("webview".equals(showType)) {
                        Routers.openAwardWebPage(item.getUrl(), pageName);
                    } else {
                        Routers.openBrowser(openUrl, "float_nav");
                    }
                }
                break;
            case 2:
                // Type 2 treats the entry's URL as the ad value passed to the interactive ad
                // manager.
                MkitAdManager.showInteractiveAd(activity, item.getUrl(), false, null);
                adPosition = 3;
                break;
            // Type 3 parses the query the same way as type 1, but its fallback opens the URL
            // through tryOpenInChrome instead of the plain browser route.
            case 3: //应用内Web跳转
                String url = item.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String showType = uri.getQueryParameter("showType");
                    String pageName = uri.getQueryParameter("pageName");
                    if ("webview".equals(showType)) {
                        Routers.openAwardWebPage(item.getUrl(), pageName);
                    } else {
                        Routers.tryOpenInChrome(activity, item.getUrl());
                    }
                }
                break;
            case 4:
                Routers.openAwardWebPage(item.getUrl(), "计步页面");
                break;
            // Unknown types open nothing, but the click is still reported when a tab is given.
            default:
        }

        // The click report is sent only when the caller passes the current tab; a null tab skips
        // reporting entirely.
        if (tabItem != null) {
            String adName = item.getAdKey();
            String channelKey = String.valueOf(33);
            // The tab key picks the channel key sent with the click; any key not listed keeps the
            // value 33 set above.
            switch (tabItem.key) {
                case "tab_home":
                    channelKey = String.valueOf(33);
                    break;
                case "tab_game":
                    channelKey = String.valueOf(39);
                    break;
                case "tab_earn":
                    channelKey = String.valueOf(37);
                    break;
                case "tab_me":
                    channelKey = String.valueOf(38);
                    break;
                default:
            }
            // Builds the report from the ad position, the entry's ad id and key, the channel key
            // and "0", then sends it as a click.
            JSONArray data = AdDataHelper.getInstance().buildReportParams(String.valueOf(adPosition), item.getAdId(), adName, channelKey, "0");
            AdDataHelper.reportClick(mContext, data, item.getAdId(), item.getUrl(), null);
        }
    }

    public void sendOfflineReadLog() {
        // The cache and repository are created on first use and then reused by later calls.
        if (mPgcDetailCache == null) {
            mPgcDetailCache = new PgcDetailCache(mContext);
        }
        List<ReadLogBean> list = mPgcDetailCache.getReadLogCache();
        // With nothing cached there is no request at all.
        if (list == null || list.size() == 0) return;
        if (mPgcRepository == null) {
            mPgcRepository = new PgcRepository(mContext);
        }
        Subscription subscription = mPgcRepository.sendReadLogs(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity voidBaseEntity) {
                        // The cache is emptied only after the server accepts the logs, so after a
                        // failure the same logs are sent again on the next call.
                        mPgcDetailCache.cleanReadLogCache();
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void sendExposedLog() {
        if (mPgcRepository == null) {
            mPgcRepository = new PgcRepository(mContext);
        }
        // Takes the records not yet sent; an empty or null list ends the call without a request.
        List list = ExposureRecorder.getInstance().getNewRecords();
        if (list == null || list.size() <= 0) return;
        mPgcRepository.sendExposedLogs(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void voidBaseEntity) {
                        // Only after a successful upload is the sent list marked as stored in the
                        // recorder.
                        ExposureRecorder.getInstance().setStoredRecords(list);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }
}
