/*
 * Reports reward-video views and survey rewards to AwardRepository. Both requests run on an io
 * thread, answer on the main thread and are held in a CompositeSubscription that onCleared
 * empties. Only the video count publishes a result, through getMintegralData.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_common.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rewards of the earn page tasks: watched reward videos and finished surveys.
 */
public class AwardTaskViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Uses the raw BaseEntity type, so observers get no typed data, only the entity's own fields.
     */
    private MutableLiveData<BaseEntity> mMintegralData = new MutableLiveData<>();
    private AwardRepository mAwardRepository;

    public AwardTaskViewModel(@NonNull Application application) {
        super(application);
        mAwardRepository = new AwardRepository(mContext);
    }

    public MutableLiveData<BaseEntity> getMintegralData() {
        return mMintegralData;
    }

    /**
     * Counts one more watched reward video; the answer goes to getMintegralData.
     */
    public void addMintegralAwardTimes() {
        Subscription subscription = mAwardRepository.addMintegralAwardTimes()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity entity) {
                        // Any entity is posted, successful or not, and null marks a failed
                        // request, so observers must check both null and success.
                        mMintegralData.setValue(entity);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mMintegralData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Claims the reward of a finished survey.
     */
    public void sendReward(int reward) {
        // The amount is passed through as given. The answer and any error are dropped, so the
        // caller gets no signal of whether the claim went through.
        Subscription subscription = mAwardRepository.sendUnomerReward(reward)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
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
        // Clearing cancels requests still running, including a reward claim sent just before the
        // model is cleared.
        mCompositeSubscription.clear();
    }
}
