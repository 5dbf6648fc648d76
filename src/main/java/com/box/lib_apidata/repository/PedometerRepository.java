/*
 * Wraps the award service's step endpoints and keeps local step state in line with them.
 * convertSteps adds the converted amount to the "converted_steps" preference. getConvertInfo
 * copies the server's conversion rules into static fields on Constants and overwrites
 * "converted_steps" with the latest record's value. Both run in doOnNext, so the updates land
 * before the caller's onNext sees the response. uploadSteps is a static fire-and-forget upload of
 * recent step history.
 */
package com.box.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.SensorStepCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

import org.jsoup.helper.StringUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PedometerRepository extends BaseRepository {

    public PedometerRepository(Context context) {
        super(context);
    }

    private void addConvertedSteps(int steps, BaseEntity entity) {
        // Keeps a running total: 500 already stored plus 200 converted saves 700. The entity
        // argument is not read, so the total grows for every emitted response.
        int origin = SharedPrefUtil.getInt(mContext, "converted_steps", 0);
        SharedPrefUtil.saveInt(mContext, "converted_steps", origin + steps);
    }

    private void applyConvertInfo(BaseEntity entity) {
        if (((StepConvertInfo) entity.getData()).getStepConvRuleDTO() != null) {
            Constants.CONVERT_RATE = ((StepConvertInfo) entity.getData()).getStepConvRuleDTO().getConvRate();
            Constants.MAX_CONVERT_TIMES = ((StepConvertInfo) entity.getData()).getStepConvRuleDTO().getMaxConvTimes();
            Constants.MIN_CONVERT_STEP = ((StepConvertInfo) entity.getData()).getStepConvRuleDTO().getMinConvStep();
            Constants.TOTAL_AWARD_STEP = ((StepConvertInfo) entity.getData()).getStepConvRuleDTO().getTotalAwardStep();
        }

        // The last record in the list wins: its converted step count overwrites the locally
        // accumulated total. An empty or null list leaves the stored value alone.
        List<StepConvertInfo.StepRecord> stepRecords = ((StepConvertInfo) entity.getData()).getDetailDTOList();
        if (stepRecords != null && stepRecords.size() > 0) {
            StepConvertInfo.StepRecord record = stepRecords.get(stepRecords.size() - 1);
            SharedPrefUtil.saveInt(mContext, "converted_steps", record.getConvStepNum());
        }
    }

    public Observable<BaseEntity<StepConvertResult>> convertSteps(String token, int steps) {
        return ApiClient.getAwardService(mContext).convertSteps(token, String.valueOf(steps))
                .doOnNext(entity -> addConvertedSteps(steps, entity));
    }

    public Observable<BaseEntity<StepConvertInfo>> getConvertInfo() {
        return ApiClient.getAwardService(mContext).convertStepInfo()
                .doOnNext(entity -> applyConvertInfo(entity));
    }

    public Observable<BaseEntity<List<StepRank>>> getStepRanks() {
        return ApiClient.getAwardService(mContext).getStepRanks();
    }

    public static void uploadSteps(Context context, String currentData) {
        // Two entries from the history plus the current day's value
        List<String> steps = SensorStepCache.getHistoryData(context);
        // Needs at least three history entries, otherwise subList throws
        // IndexOutOfBoundsException. With history [a, b, c, d] it takes [b, c], skipping the
        // newest entry d, and appending the current value gives "b,c,today".
        List<String> toUpload = steps.subList(steps.size() - 3, steps.size() - 1);
        // An empty or null currentData falls back to the cached value for today.
        toUpload.add(TextUtils.isEmpty(currentData) ? SensorStepCache.getTodayData(context) : currentData);
        String stepStr = StringUtil.join(toUpload, ",");

        // Runs on the IO scheduler and delivers on the main thread; the handlers below do nothing
        // with either the response or an error.
        ApiClient.getAwardService(context).uploadSteps(stepStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity baseEntity) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
