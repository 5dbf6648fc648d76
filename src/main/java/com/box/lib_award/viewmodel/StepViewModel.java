/*
 * Turns the device's saved steps into coins through PedometerRepository. requestStepsData posts
 * the cached history and fetches the conversion rules, covertSteps sends a conversion with the
 * stored user token, and getStepRanks loads the ranking. Each result lands in its own LiveData.
 * Requests answer on the main thread and are tracked in one CompositeSubscription that onCleared
 * empties. Only covertSteps posts null on failure; the other requests keep their previous value.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.PedometerRepository;
import com.box.lib_apidata.utils.SharedPreKeys;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Steps into coins: the last days' steps, the conversion rules, converting and the step ranking.
 */
public class StepViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Holds the cached history as strings, exactly as SensorStepCache returns it.
     */
    private MutableLiveData<List<String>> mStepsData = new MutableLiveData<>();
    /**
     * The number of steps actually converted, or null when no conversion took place.
     */
    private MutableLiveData<Integer> mConvertResult = new MutableLiveData<>();
    private MutableLiveData<StepConvertInfo> mStepConvertConfig = new MutableLiveData<>();
    private MutableLiveData<List<StepRank>> mStepRankResult = new MutableLiveData<>();
    private PedometerRepository mPedometerRepository;

    public StepViewModel(@NonNull Application application) {
        super(application);
        mPedometerRepository = new PedometerRepository(mContext);
    }

    public MutableLiveData<List<String>> getStepsData() {
        return mStepsData;
    }

    public MutableLiveData<Integer> getConvertResult() {
        return mConvertResult;
    }

    public MutableLiveData<StepConvertInfo> getStepConvertConfig() {
        return mStepConvertConfig;
    }

    public MutableLiveData<List<StepRank>> getStepRankResult() {
        return mStepRankResult;
    }

    /**
     * Posts the steps the sensor saved for the last seven days (oldest first), then asks the
     * server for the conversion rules and the user's rank (getStepConvertConfig).
     */
    public void requestStepsData() {
        // This setValue runs on the caller's thread before any request starts, so requestStepsData
        // must be called on the main thread. The history appears even if the network request later
        // fails.
        mStepsData.setValue(SensorStepCache.getHistoryData(mContext));
        Subscription subscription = mPedometerRepository.getConvertInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<StepConvertInfo>>() {
                    @Override
                    protected void onResponse(BaseEntity<StepConvertInfo> entity) {
                        // Missing data or a failed request leaves the last rules posted, so
                        // observers never receive null here.
                        if (entity != null && entity.getData() != null) {
                            mStepConvertConfig.setValue(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Converts the steps; posts the number of steps converted, or null when the request fails.
     */
    public void covertSteps(int steps) {
        // The token falls back to an empty string when none is saved, and is sent as is.
        String token = SharedPrefUtil.getString(mContext, SharedPreKeys.SP_USER_TOKEN, "");
        Subscription subscription = mPedometerRepository.convertSteps(token, steps)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<StepConvertResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<StepConvertResult> entity) {
                        // The three checks pick the outcome. A successful answer whose data
                        // reports 1200 converted steps posts 1200, taken from the answer rather
                        // than the steps argument. A null entity, isSucc false or missing data all
                        // post null, the same as a failed request.
                        if (entity != null && entity.isSucc() && entity.getData() != null) {
                            mConvertResult.setValue(entity.getData().getConvStepNum());
                        } else {
                            mConvertResult.setValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mConvertResult.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Loads the step ranking into getStepRankResult. A null entity, null data or a failure posts
     * nothing and keeps the previous list.
     */
    public void getStepRanks() {
        Subscription subscription = mPedometerRepository.getStepRanks()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<StepRank>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<StepRank>> entity) {
                        if (entity != null && entity.getData() != null) {
                            mStepRankResult.setValue(entity.getData());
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
        // Emptying the composite cancels requests still running, so no result is posted to a
        // cleared model.
        mCompositeSubscription.clear();
    }
}
