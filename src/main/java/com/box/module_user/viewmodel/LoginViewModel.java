package com.box.module_user.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.User;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.UserAccountManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Signs a provider's account in with the server. The signed-in user, or null when the login
 * failed, is published on getUserData.
 */
public class LoginViewModel extends BaseViewModel {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private MutableLiveData<User> mUserData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<User> getUserData() {
        return mUserData;
    }

    /**
     * Name, avatar and the provider's id of the account go to the server as UserAccountManager.login
     * takes them; the award callback hears of the award profile fetched after the login.
     */
    public void syncWithServer(Activity activity, String name, String avatar, String id, String loginWay,
                               AwardUserLoginCallback awardUserLoginCallback) {
        Subscription subscription = UserAccountManager.getInstance().login(activity, name, avatar, id, loginWay,
                new UserAccountManager.UserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        mUserData.setValue(user);
                    }

                    @Override
                    public void onFailure() {
                        mUserData.setValue(null);
                    }
                }, awardUserLoginCallback);
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeSubscription.unsubscribe();
    }
}
