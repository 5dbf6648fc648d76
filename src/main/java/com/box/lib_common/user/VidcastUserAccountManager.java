/*
 * Singleton that logs in through its own UserDataRepository with phone, email and box credentials
 * and reports to a strongly held callback. Every server response counts as success whatever its
 * content: onSuccess gets the response data and a "login_success_award" event without payload is
 * posted, but only when a callback was given. Network errors go to onFailure.
 */
package com.box.lib_common.user;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class VidcastUserAccountManager {

    private static class InstanceHolder {
        static final VidcastUserAccountManager instance = new VidcastUserAccountManager();
    }

    private UserDataRepository repository;

    public static VidcastUserAccountManager getInstance() {
        return VidcastUserAccountManager.InstanceHolder.instance;
    }

    /**
     * The constructor is public, so more instances can be created, and each builds its own
     * repository.
     */
    public VidcastUserAccountManager() {
        repository = new UserDataRepository(BaseApplication.getApplication());
    }

    public Subscription login(String boxId, String boxToken, String phone, String email, AccountManagerCallback callback) {
        // Passes the values to the repository in the order phone, email, box id, box token, which
        // is not the order of this method's parameters.
        return repository
                .login(phone, email, boxId, boxToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        if (null != callback) {
                            callback.onSuccess(response.getData());
                            EventBus.getInstance().post(new RxEvent("login_success_award"));
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (null != callback) {
                            callback.onFailure();
                        }
                    }
                });
    }

    public interface AccountManagerCallback {
        void onSuccess(Object object);
        void onFailure();
    }
}
