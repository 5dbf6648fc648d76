/*
 * Fetches the data behind the award pages from four repositories and publishes each result to its
 * own LiveData or SingleLiveEvent for the views to observe. Every request follows one pattern:
 * subscribe on an io thread, observe on the main thread so that setValue is allowed, and add the
 * Subscription to a shared CompositeSubscription that onCleared empties. The methods differ in
 * what they post for empty, unsuccessful or failed answers, so each observer must handle null as
 * its method does. The two getTaskDone overloads use the same repository call but feed separate
 * events.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.ActivityPopup;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.repository.MessageRepository;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.viewmodel.SingleLiveEvent;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Data of the award pages: the award user (profile, coins, invite code), unread messages, the me
 * banner, the broadcast marquee, the activity popup and the quick-read / push tasks.
 */
public class AwardMeViewModel extends BaseViewModel {

    /**
     * Holds every in-flight request of this model, so clearing the model cancels them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<BaseEntity<User>> mAwardBasicUserInfo = new MutableLiveData<>();
    private MutableLiveData<Message> mMessageCount = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<AwardMeUserBean>> mMeUser = new MutableLiveData<>();
    private MutableLiveData<List<RozAdBean>> mBannerAdData = new MutableLiveData<>();
    /**
     * Quick-read completions and other task completions use separate events, so a screen waiting
     * for one is not triggered by the other.
     */
    private SingleLiveEvent<TaskDone> mQuickReadTask = new SingleLiveEvent<>();
    private SingleLiveEvent<TaskDone> mTaskDone = new SingleLiveEvent<>();
    private MutableLiveData<List<String>> mBannerList = new MutableLiveData<>();
    private SingleLiveEvent<ActivityPopup> mActivityPopup = new SingleLiveEvent<>();

    private AwardRepository mAwardRepository;
    private UserDataRepository mUserDataRepository;
    private MessageRepository mMessageRepository;
    private AdRepository mAdRepository;

    /**
     * Each repository is created once per model and shared by all of its requests.
     */
    public AwardMeViewModel(@NonNull Application application) {
        super(application);
        mAwardRepository = new AwardRepository(mContext);
        mUserDataRepository = new UserDataRepository(mContext);
        mMessageRepository = new MessageRepository(mContext);
        mAdRepository = new AdRepository(mContext);
    }

    /**
     * The getters hand out the mutable holders themselves, so a caller can also post into them.
     */
    public MutableLiveData<BaseEntity<User>> getAwardBasicUserInfo() {
        return mAwardBasicUserInfo;
    }

    public MutableLiveData<Message> getMessageCount() {
        return mMessageCount;
    }

    public MutableLiveData<BaseEntity<AwardMeUserBean>> getMeUser() {
        return mMeUser;
    }

    public MutableLiveData<List<RozAdBean>> getBannerAdData() {
        return mBannerAdData;
    }

    public SingleLiveEvent<TaskDone> getmQuickReadTask() {
        return mQuickReadTask;
    }

    public SingleLiveEvent<TaskDone> getmTaskDone() {
        return mTaskDone;
    }

    public MutableLiveData<List<String>> getBannerList() {
        return mBannerList;
    }

    public SingleLiveEvent<ActivityPopup> getActivityPopup() {
        return mActivityPopup;
    }

    /**
     * The award profile of the user: name, avatar, coins, check-in and grade (getMeUser).
     */
    public void getAwardUserInfo() {
        // Each call starts a new request; if it is called twice before the first answer arrives,
        // both answers are posted and the last to arrive wins.
        Subscription subscription = mAwardRepository.getUserProFile()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<AwardMeUserBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<AwardMeUserBean> entity) {
                        // The entity is posted as received, whether or not it reports success;
                        // only a failed request turns into null.
                        mMeUser.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mMeUser.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The basic award user with the invite code (getAwardBasicUserInfo); the repository stores
     * the code in the preferences.
     */
    public void queryAwardUserInfo() {
        Subscription subscription = mUserDataRepository.getAwardUserInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> entity) {
                        // As with the profile, observers receive the raw entity, unsuccessful ones
                        // included, and null only on failure.
                        mAwardBasicUserInfo.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mAwardBasicUserInfo.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The unread message count (getMessageCount); nothing is posted when the request fails.
     */
    public void getMessageInfo() {
        Subscription subscription = mMessageRepository.getMessageCount()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Message>>() {
                    @Override
                    protected void onResponse(BaseEntity<Message> entity) {
                        // A null entity or null data, like a failed request, leaves the last count
                        // in place, so observers never receive null here.
                        if (entity != null && entity.getData() != null) {
                            mMessageCount.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The own banner ads of the me page (Constants.ME_PAGE_BANNER_ADKEY); null when there are none.
     */
    public void loadBannerAd() {
        Subscription subscription = mAdRepository.queryRozAdByAdKey(Constants.ME_PAGE_BANNER_ADKEY, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> entity) {
                        // An empty list is folded into null, so observers need only a null check.
                        // Data [] and a failed request both post null, while [ad1] posts that
                        // one-item list.
                        if (entity != null && entity.getData() != null && !entity.getData().isEmpty()) {
                            mBannerAdData.setValue(entity.getData());
                        } else {
                            mBannerAdData.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mBannerAdData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Completes the quick-read task (getmQuickReadTask).
     */
    public void getTaskDone(String taskId) {
        // This calls the same repository method as the three-argument overload, with a fixed empty
        // draw id and a reward of -1. It posts to mQuickReadTask only when isSucc is true, so a
        // null, unsuccessful or failed answer posts nothing.
        Subscription subscription = mAwardRepository.getTaskDone(taskId, "", -1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> entity) {
                        if (entity != null && entity.isSucc()) {
                            mQuickReadTask.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Completes a task (getmTaskDone).
     */
    public void getTaskDone(String taskId, String drawId, int rewardGold) {
        Subscription subscription = mAwardRepository.getTaskDone(taskId, drawId, rewardGold)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> entity) {
                        // Only successful entities post their data, which may itself be null. A
                        // response with isSucc false posts nothing, but a failed request posts
                        // null, so observers of getmTaskDone see null only when onFailure runs.
                        if (entity != null && entity.isSucc()) {
                            mTaskDone.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mTaskDone.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Reports the click of a quick-read task; clickParam is the JSON body the task helper builds.
     */
    public void quickReadclick(String clickParam) {
        // Null or empty input returns before any request is built, so nothing is sent or tracked.
        if (TextUtils.isEmpty(clickParam)) {
            return;
        }
        // The JSON text is sent unchanged as a UTF-8 body; its response and errors are ignored.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), clickParam);
        Subscription subscription = mAwardRepository.quickReadclick(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void result) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The broadcast lines of the earn page marquee (getBannerList).
     */
    public void queryBannerList() {
        Subscription subscription = mAwardRepository.getBroadcast()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<String>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<String>> entity) {
                        // A successful answer posts its list even when that list is null.
                        // Unsuccessful or failed requests leave the last marquee lines in place.
                        if (entity != null && entity.isSucc()) {
                            mBannerList.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The activity popup of the earn page (getActivityPopup).
     */
    public void activityPopup() {
        Subscription subscription = mAwardRepository.getActivityPopup()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<ActivityPopup>>() {
                    @Override
                    protected void onResponse(BaseEntity<ActivityPopup> entity) {
                        // The marquee rule applies here too: the popup is posted only for a
                        // successful answer and may itself be null; otherwise no event fires.
                        if (entity != null && entity.isSucc()) {
                            mActivityPopup.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Emptying the composite unsubscribes requests still running, so no setValue happens on a
        // cleared model.
        mCompositeSubscription.clear();
    }
}
