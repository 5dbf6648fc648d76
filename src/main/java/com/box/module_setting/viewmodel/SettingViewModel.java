/*
 * Drives the settings screen's update check and feedback list through two LiveData fields.
 * checkUpdate and getUserFeedback each fetch from SettingRepository on the IO scheduler, deliver
 * on the main thread, and keep their subscription in one CompositeSubscription that onCleared
 * empties. The two handle failure differently: a failed update check shows a network-error toast
 * and leaves mUpdateStatus unchanged, while a failed feedback load publishes null.
 */
package com.box.module_setting.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Feedback;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SettingRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_setting.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<UpdateResult> mUpdateStatus = new MutableLiveData<>();
    private MutableLiveData<List<Feedback>> mFeedBackList = new MutableLiveData<>();
    private SettingRepository mSettingRepository;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        mSettingRepository = new SettingRepository(mContext);
    }

    /**
     * 检查更新操作
     */
    public void checkUpdate() {
        // The repository is called with the fixed argument "check", and a successful response
        // publishes whatever getData returns, which can include null.
        Subscription subscription = mSettingRepository.checkUpdate("check")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> response) {
                        mUpdateStatus.setValue(response.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // No value is set here, so observers of getUpdateStatus see nothing for a
                        // failed check.
                        ToastUtils.showShortToastRes(mContext, R.string.net_error);
                    }
                });

        mCompositeSubscription.add(subscription);
        // Runs right after subscribing, before the response arrives and whatever it turns out to
        // be. It resets the download_feedback preference to "0", and skips the write when the
        // value is already "0" or absent, since a missing key reads as "0".
        if (!SharedPrefUtil.getString(mContext, "download_feedback", "0").equals("0")) {
            SharedPrefUtil.saveString(mContext, "download_feedback", "0");
        }
    }


    public MutableLiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }


    public void getUserFeedback() {
        Subscription subscription = mSettingRepository.queryFeedbackList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<Feedback>>>() {
                       @Override
                       protected void onResponse(BaseEntity<List<Feedback>> response) {
                           // Publishes the list as returned; on failure null is published instead,
                           // so observers of getmFeedBackList must handle null.
                           mFeedBackList.setValue(response.getData());
                       }

                       @Override
                       protected void onFailure(Exception e) {
                           mFeedBackList.setValue(null);
                       }
                   }
                );
        mCompositeSubscription.add(subscription);
    }

    public MutableLiveData<List<Feedback>> getmFeedBackList() {
        return mFeedBackList;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels any update check or feedback request still in flight, so their callbacks no
        // longer set LiveData or show toasts after the model is cleared.
        mCompositeSubscription.clear();
    }
}
