/*
 * Runs three independent server requests through UserDataRepository on the io scheduler. Each
 * reply is published on the main thread to its own MutableLiveData, which screens read through the
 * LiveData getters. Every subscription joins one CompositeSubscription that onCleared
 * unsubscribes, so replies that arrive afterwards are not published. Requests may overlap, and
 * each reply overwrites the last value of its LiveData.
 */
package com.box.module_user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.UserSettingInfoBean;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The edit-profile screens' data: the user's profile, phone binding and profile update. Each
 * result is published on its LiveData, null when the request failed.
 */
public class EditUserViewModel extends BaseViewModel {

    /**
     * After onCleared unsubscribes it, this composite unsubscribes any later addition at once, so
     * requests made after clearing are dropped.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private UserDataRepository mUserDataRepository;
    private MutableLiveData<BaseEntity<UserSettingInfoBean>> mUserData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity> mBindData = new MutableLiveData<>();
    private MutableLiveData<BaseEntity<TaskResultDTO>> mUpdateStatus = new MutableLiveData<>();

    public EditUserViewModel(@NonNull Application application) {
        super(application);
        // mContext is inherited and is not declared in this class.
        mUserDataRepository = new UserDataRepository(mContext);
    }

    public LiveData<BaseEntity<UserSettingInfoBean>> getUserData() {
        return mUserData;
    }

    public LiveData<BaseEntity> getBindData() {
        return mBindData;
    }

    public LiveData<BaseEntity<TaskResultDTO>> getUpdateStatus() {
        return mUpdateStatus;
    }

    public void queryUserInfo() {
        Subscription subscription = mUserDataRepository.getLoginUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<UserSettingInfoBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<UserSettingInfoBean> data) {
                        // A reply is published as received, even one the server marks
                        // unsuccessful. Only a failed request yields null, unlike bindPhone.
                        mUserData.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mUserData.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * A bound number comes back as the entity's message; a refused binding (the number belongs to
     * another account) or a failed request publishes null.
     */
    public void bindPhone(String phone) {
        Subscription subscription = mUserDataRepository.bindPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity>() {
                    @Override
                    protected void onResponse(BaseEntity data) {
                        // A reply with isSucc false counts as refused and publishes null, just as
                        // a failure does.
                        if (data == null || !data.isSucc()) {
                            mBindData.setValue(null);
                        } else {
                            // The message is overwritten with the number that was sent, so the
                            // observer reads the bound number from getMsg.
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
     * The nickname travels URL-encoded (the screens decode the server's copy); birthday is a
     * DateUtils.unixTimeEdit value, in milliseconds.
     */
    public void updateUserInfo(String nickname, String avatar, String birthday, int gender, int edu, String description)
            throws UnsupportedEncodingException {
        // The birthday string must parse as a long, or NumberFormatException is thrown before any
        // request starts. The nickname is form-encoded, so "My Name" is sent as "My+Name".
        Subscription subscription = mUserDataRepository
                .updateUserInfo(URLEncoder.encode(nickname, "utf-8"), avatar, Long.parseLong(birthday), gender, edu, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<TaskResultDTO>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskResultDTO> data) {
                        // As with queryUserInfo, an unsuccessful reply still arrives here
                        // unchanged.
                        mUpdateStatus.setValue(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mUpdateStatus.setValue(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // unsubscribe is used rather than clear, so the composite also refuses anything added
        // later.
        mCompositeSubscription.unsubscribe();
    }
}
