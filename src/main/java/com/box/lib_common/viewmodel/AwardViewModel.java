/*
 * Backs the article detail and award screens with LiveData: the loaded article, its related and
 * recommended lists, the author's follow state, the award card, floating entries, and task config,
 * completion and progress. Each request runs its repository call on the io scheduler, delivers on
 * the main thread into a LiveData, and adds its Subscription to mCompositeSubscription for
 * onCleared. The constructor requests treasureStatus, which the related and recommended lists
 * later read to insert a placeholder item; a list that arrives before that reply gets none.
 * requireSubscribe does nothing until getIsFollowed has answered.
 */
package com.box.lib_common.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.award.AwardCardBean;
import com.box.lib_apidata.entities.award.TaskArticleInfo;
import com.box.lib_apidata.entities.award.TaskConfig;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.PgcRepository;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.feed.NewsFeedCache;
import com.box.lib_common.router.Routers;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Task
 * Data management for award home page, feed flow and detail page
 */
public class AwardViewModel extends BaseViewModel {
    /**
     * Every request below that keeps its Subscription adds it here with add(...). onCleared calls
     * clear() on it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Holds the article loaded by queryDetailData, and is set to null when that load fails.
     */
    private MutableLiveData<NewsFeedItem> mDetailData = new MutableLiveData<>();
    private MutableLiveData<List<NewsFeedItem>> mRelatedData = new MutableLiveData<>();
    /**
     * Grows page by page, because each successful queryRecommend appends to the list already held
     * here.
     */
    private MutableLiveData<List<NewsFeedItem>> mRecommendData = new MutableLiveData<>();
    /**
     * Holds true or false after getIsFollowed or a successful requireSubscribe, and null after a
     * failed follow change.
     */
    private MutableLiveData<Boolean> mSubscribeStatus = new MutableLiveData<>();

    private SingleLiveEvent<TaskDone> mTaskDone = new SingleLiveEvent<>();
    /**
     * Posted by taskConfig, and set to null when that call fails.
     */
    private SingleLiveEvent<TaskConfig> mTaskConfig = new SingleLiveEvent<>();
    private MutableLiveData<TaskArticleInfo> mTaskArticleInfo = new MutableLiveData<>();
    /**
     * Posted by getDrawCard.
     */
    private MutableLiveData<AwardCardBean> mAwardCardBean = new MutableLiveData<>();
    private MutableLiveData<List<FloatingEntryBean>> mFloatingEntry = new MutableLiveData<>();// Smart floating points

    private PgcRepository mPgcDataRepository;
    private WeMediaRepository mWeMediaRepository;
    private AwardRepository mAwardRepository;
    private SettingRepository mSettingRepository;


    /**
     * One-based page number for queryRecommend. It advances only after a page with non-null data,
     * and only page 1 can receive the recommend placeholder.
     */
    private int page = 1;

    public AwardViewModel(@NonNull Application application) {
        super(application);
        mPgcDataRepository = new PgcRepository(mContext);
        mWeMediaRepository = new WeMediaRepository(mContext);
        mAwardRepository = new AwardRepository(mContext);
        mSettingRepository = new SettingRepository(mContext);
        // Requested here so treasureStatus is usually known before the lists load, though the
        // reply arrives asynchronously.
        getTreasurePos();
    }

    /**
     * Get award card position
     * */
    private void getTreasurePos() {
        //award_position
        Subscription subscription = mAwardRepository.getListCardInfo("1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                        (new DefaultSubscriber<BaseEntity<Integer>>() {
                    @Override
                    protected void onResponse(BaseEntity<Integer> integerBaseEntity) {
                        if (integerBaseEntity != null && integerBaseEntity.getData() != null){
                            // Stays 0 if the call fails or the data is null, which turns both
                            // placeholder insertions off.
                            treasureStatus = integerBaseEntity.getData();
                        }
                    }
                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }
    //Related Treasure position
    private int treasureStatus = 0;
    /**
     * Insert random box into Related
     * */
    private void insertRelatedTreasure(BaseEntity baseEntity) {
        // Any non-zero status enables the related placeholder, while the recommend placeholder
        // needs exactly 2.
        if (treasureStatus == 0){
            return;
        }
        NewsFeedItem newsFeedItem = new NewsFeedItem();
        newsFeedItem.setItemType("RelatedTreasure");
        if (baseEntity != null) {
            // Runs on the io thread in doOnNext, before the list is delivered. The placeholder
            // goes to index 4, the fifth slot, when there are at least five items, and shorter
            // lists get it at the end. Example: seven items become eight with the placeholder
            // fifth; three items become four with it last.
            List<NewsFeedItem> newsFeedItemList = (List<NewsFeedItem>) baseEntity.getData();
            if (newsFeedItemList!= null){
                if (newsFeedItemList.size() >= 5){
                    newsFeedItemList.add(4, newsFeedItem);
                }else {
                    newsFeedItemList.add(newsFeedItem);
                }
            }
        }
    }

    @NonNull
    public String getReadAfrom(String readFrom, int position) {
        // Starts from "detail", and each line may override it. The rules are keyed on different
        // readFrom values, so at most one matches. Example: "push" with position 3 gives
        // "detailhistorypush", "push" with position 7 keeps "detail", and "uhome" with -1 gives
        // "detailuWehome".
        String readAfrom = "detail";
        readAfrom = TextUtils.equals("uhome", readFrom) && position == -1 ? "detailuWehome" : readAfrom;
        readAfrom = TextUtils.equals("uhome", readFrom) && position == 0 ? "detailuhome" : readAfrom;
        readAfrom = TextUtils.equals("related", readFrom) ? "detailrelated" : readAfrom;
        readAfrom = TextUtils.equals("hot", readFrom) ? "detailhotrelated" : readAfrom;
        readAfrom = TextUtils.equals("push", readFrom) && position == 0 ? "detailfcmpush" : readAfrom;
        readAfrom = TextUtils.equals("push", readFrom) && position == 1 ? "detailxiaomipush" : readAfrom;
        readAfrom = TextUtils.equals("push", readFrom) && position == 2 ? "detailinnerpush" : readAfrom;
        readAfrom = TextUtils.equals("push", readFrom) && position == 3 ? "detailhistorypush" : readAfrom;
        readAfrom = TextUtils.equals("push", readFrom) && position == 4 ? "detailfullscreen" : readAfrom;
        readAfrom = TextUtils.equals("quickbar", readFrom) && position == 5 ? "detailpermanent" : readAfrom;
        readAfrom = TextUtils.equals("list", readFrom) ? "detail": readAfrom;
        readAfrom = TextUtils.equals("award", readFrom) ? "detailaward" : readAfrom;
        readAfrom = TextUtils.equals("share", readFrom) ? "detailshare" : readAfrom;
        readAfrom = TextUtils.equals("stepart", readFrom) ? "detailstepart" : readAfrom;

        return readAfrom;
    }

    /**
     * False until getIsFollowed responds. requireSubscribe clears it while a change is in flight,
     * so calls made in between are ignored.
     */
    private boolean isFollowBtnEnable;
    /**
     * Created on the first online read log and reused for later ones.
     */
    private PgcDetailCache mPgcDetailCache;
    /**
     * Send Read Log
     * Without network the log is cached offline; otherwise it is sent together with the cached logs.
     * */
    private void sendReadLog(String readFrom, int position, NewsFeedItem newsFeedItem) {
        if (!NetWorkChoice.isNetworkAvailable(mContext)){
            NewsFeedCache.getInstance().saveReadLog(mContext, newsFeedItem, readFrom, position);
            return;
        }
        ReadLogBean readLogBean = ReadLogBean.createReadLogBean(newsFeedItem, readFrom, position, 1);
        if (mPgcDetailCache == null){
            mPgcDetailCache = new PgcDetailCache(mContext);
        }
        // Cached offline logs are sent in the same request as this one; if none are cached, a new
        // one-item list is used.
        List<ReadLogBean> readLogBeans = mPgcDetailCache.getReadLogCache();
        if (readLogBeans != null && readLogBeans.size() > 0){
            readLogBeans.add(readLogBean);
        }else {
            readLogBeans = new ArrayList<>();
            readLogBeans.add(readLogBean);
        }

        // The whole batch goes in one call; for example, two cached logs plus this one send three
        // entries.
        Subscription subscription = mPgcDataRepository.sendReadLogs(readLogBeans).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity>() {

            @Override
            protected void onResponse(BaseEntity baseEntity) {
                // The cache is cleared only on success, so after a failed send the cached logs
                // remain for the next online read.
                mPgcDetailCache.cleanReadLogCache();
            }

            @Override
            protected void onFailure(Exception e) {
            }
        });

        mCompositeSubscription.add(subscription);
    }


    /*******************getter***********************/
    public MutableLiveData<AwardCardBean> getAwardCardData() {
        return mAwardCardBean;
    }

    public MutableLiveData<NewsFeedItem> getDetailData() {
        return mDetailData;
    }

    /**
     * Get Card Info
     * */
    public void getDrawCard() {
        Subscription subscription = mAwardRepository.getDrawCard("1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<AwardCardBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardCardBean> awardCardResponse) {
                        // The card is posted whenever a response arrives, even when its data is
                        // null, and isSucc is not checked. A failure posts nothing.
                        if (awardCardResponse != null) {
                            mAwardCardBean.setValue(awardCardResponse.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /*******************getter***********************/
    public MutableLiveData<List<FloatingEntryBean>> getFloatingEntry() {
        return mFloatingEntry;
    }

    /**
     * Determine whether to follow the official account
     * */
    public void getIsFollowed(final String wemediaId) {
        Subscription subscription = mWeMediaRepository.getIsFollow(wemediaId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    protected void onResponse(Boolean isSubscribed) {
                        mSubscribeStatus.setValue(isSubscribed);
                        // Enabling the button here is what lets requireSubscribe run; a failure
                        // leaves it disabled.
                        isFollowBtnEnable = true;
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<NewsFeedItem>> getRecommendData() {
        return mRecommendData;
    }

    public MutableLiveData<List<NewsFeedItem>> getRelatedData() {
        return mRelatedData;
    }

    public MutableLiveData<Boolean> getSubscribeStatus() {
        return mSubscribeStatus;
    }

    public MutableLiveData<TaskArticleInfo> getTaskArticleInfo() {
        return mTaskArticleInfo;
    }

    public MutableLiveData<TaskConfig> getTaskConfig() {
        return mTaskConfig;
    }
    /*******************getter***********************/

    public void getTaskDone(String taskId, String sessionId, int multiplePlay) {
        DebugUtils.Logd("box_push", "【AwardViewModel】->getTaskDone");
        Subscription subscription = mAwardRepository.getTaskDone(taskId, sessionId, multiplePlay)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> taskDoneBaseEntity) {
                        // A response that fails isSucc posts nothing; only a failed call posts
                        // null.
                        if (taskDoneBaseEntity != null && taskDoneBaseEntity.isSucc()) {
                            DebugUtils.Logd("box_push", "【AwardViewModel】->getTaskDone->onResponse");
                            mTaskDone.setValue(taskDoneBaseEntity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        DebugUtils.Logd("box_push", "【AwardViewModel】->getTaskDone->onFailure");
                        mTaskDone.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<TaskDone> getmTaskDone() {
        return mTaskDone;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes every request still running, so no callback sets the LiveData after
        // this point.
        mCompositeSubscription.clear();
    }

    public void queryDetailData(final String readFrom, final int position, final String pgcAppId, final NewsFeedItem newsFeedItem) {
        boolean fromList = false;

        // Only readFrom "list" sets fromList, and the flag is passed to the repository together
        // with the composite subscription.
        if (TextUtils.equals(readFrom, "list")) {
            fromList = true;
        }
        Subscription subscription = mPgcDataRepository.loadDetailData(pgcAppId, newsFeedItem, mCompositeSubscription, fromList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<NewsFeedItem>() {
                    @Override
                    protected void onResponse(NewsFeedItem newsFeedItem) {
                        // The read log uses the loaded item from the response, whose parameter
                        // shadows the newsFeedItem argument, and it is sent before the detail is
                        // posted.
                        sendReadLog(readFrom, position, newsFeedItem);
                        mDetailData.setValue(newsFeedItem);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mDetailData.setValue(null);
                        // When offline, the read log is cached with the item that was passed in,
                        // since no loaded item exists.
                        if(!NetWorkChoice.isNetworkAvailable(mContext)){
                            NewsFeedCache.getInstance().saveReadLog(mContext, newsFeedItem, readFrom, position);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
    public void queryRecommend(final String articleId, int num, int method) {

        // page is read when the request is built. The doOnNext step runs on the io thread before
        // observeOn, so the placeholder is already in the list when it reaches the main thread.
        Subscription subscription = mPgcDataRepository.queryArticleHot(page, articleId, num, method)
                .subscribeOn(Schedulers.io()).doOnNext(new Action1<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    public void call(BaseEntity<List<NewsFeedItem>> listBaseEntity) {
                        // Example: page 1 with ten items gets the placeholder at index 3, the
                        // fourth slot, while three items get it at the end.
                        if (treasureStatus == 2 && page == 1){

                            NewsFeedItem newsFeedItem = new NewsFeedItem();
                            newsFeedItem.setItemType("RecommendTreasure");
                            if (listBaseEntity != null) {
                                List<NewsFeedItem> newsFeedItemList = listBaseEntity.getData();
                                if (newsFeedItemList!= null){
                                    if (newsFeedItemList.size() >= 4){
                                        newsFeedItemList.add(3, newsFeedItem);
                                    }else {
                                        newsFeedItemList.add(newsFeedItem);
                                    }
                                }
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {

                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> listBaseEntity) {
                        if (listBaseEntity.getData() != null) {
                            // The first page becomes the held list itself, and later pages are
                            // appended into that same list object before it is set again.
                            List<NewsFeedItem> oldDatas = mRecommendData.getValue();
                            if (oldDatas == null){
                                oldDatas = listBaseEntity.getData();
                            }else {
                                oldDatas.addAll(listBaseEntity.getData());
                            }
                            page++;
                            mRecommendData.setValue(oldDatas);
                        } else {
                            // Null data resets the list to null without advancing page.
                            mRecommendData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Re-posting the current value notifies observers again with no new items.
                        List<NewsFeedItem> newDatas = mRecommendData.getValue();
                        mRecommendData.setValue(newDatas);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void queryRelated(String pgcAppId, int checkLikeId, int method) {
        Subscription subscription = mPgcDataRepository.queryArticleRelated(pgcAppId, checkLikeId, method)
                .subscribeOn(Schedulers.io()).doOnNext(baseEntity -> {
                    // Inserts the related placeholder on the io thread, before delivery.
                    insertRelatedTreasure(baseEntity);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> listBaseEntity) {
                        // Each call replaces the previous related list.
                        mRelatedData.setValue(listBaseEntity.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }
    /**
     * Focus on / off the official account
     * */
    public void requireSubscribe(final String wemediaId, final boolean isFollow) {
        // Ignores the call when a follow change is in flight or the state has not been fetched
        // yet.
        if (!isFollowBtnEnable) {
            return;
        }
        isFollowBtnEnable = false;
        String action = "unsub";
        if (isFollow) {
            action = "sub";
        }
        Subscription subscription = mWeMediaRepository.getFollow(action, wemediaId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> followResponse) {
                        // Only code 0 counts as success and posts the requested state. Any other
                        // code or a failure posts null, and both paths enable the button again.
                        if (followResponse != null && followResponse.getCode() == 0) {
                            mSubscribeStatus.setValue(isFollow);
                        } else {
                            mSubscribeStatus.setValue(null);
                        }
                        isFollowBtnEnable = true;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mSubscribeStatus.setValue(null);
                        isFollowBtnEnable = true;
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /*******************Network request***********************/
    public void taskConfig(String sessionId, String articleId, int multiplePlay, int readDuration, int scrollRatio) {

        Subscription subscription = mAwardRepository.getTaskConfig(sessionId, articleId, multiplePlay, readDuration, scrollRatio)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<TaskConfig>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskConfig> taskConfigBaseEntity) {
                        // As in getTaskDone, a response that fails isSucc posts nothing, and only
                        // a failure posts null.
                        if (taskConfigBaseEntity != null && taskConfigBaseEntity.isSucc()) {
                            TaskConfig data = taskConfigBaseEntity.getData();
                            mTaskConfig.setValue(data);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTaskConfig.setValue(null);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * The floating entries of the ad service; an empty or missing list is not published.
     */
    public void initFloatingEntry() {
        Subscription subscription = mSettingRepository.queryFloatingEntry()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<List<FloatingEntryBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<FloatingEntryBean>> data) {
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mFloatingEntry.setValue(data.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Opens the page of a floating entry: its url in the award web page.
     */
    public void gotoFloatingPage(Activity activity, FloatingEntryBean item) {
        // An empty url does nothing. pageName is read from the url's query, and when it is absent
        // getQueryParameter gives null, which is passed on.
        if (!TextUtils.isEmpty(item.getUrl())) {
            Routers.openAwardWebPage(item.getUrl(), Uri.parse(item.getUrl()).getQueryParameter("pageName"));
        }
    }

    /**
     * The user's progress in the read-articles task; posted only when isSucc holds.
     */
    public void taskArticleInfo() {
        Subscription subscription = mAwardRepository.getTaskArticleInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<TaskArticleInfo>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskArticleInfo> info) {
                        if (info != null && info.isSucc()) {
                            mTaskArticleInfo.setValue(info.getData());
                        }
                    }

                    // A failure leaves the last posted progress in place.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

}
