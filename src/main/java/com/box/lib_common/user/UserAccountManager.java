/*
 * Process-wide singleton that works with the account backend through one UserDataRepository and
 * reads the signed-in state from shared preferences. Every network call runs on the io scheduler
 * and delivers on the main thread to a DefaultSubscriber, which routes the result to a weakly held
 * caller callback. After login it sends sign-up and login analytics, refreshes the account list
 * and, when the award feature is on, fetches award user info, which resets task flags and may
 * redeem an inviter code. Logout and account deletion end the Facebook or Google session chosen by
 * the stored "utype", blank the saved phone and email, load guest info and post a "logout" event.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.AccountBean;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.TaskResultDTO;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class UserAccountManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static final UserAccountManager instance = new UserAccountManager();
    }

    public static UserAccountManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Callbacks are held weakly so the singleton does not keep callers alive once their request
     * has answered (each request's subscriber keeps its callback until then). Each call overwrites
     * its reference. Methods that share one reference (logout with fetchGuestInfo, deleteAccount
     * with refreshGuestInfo) notify only their latest caller.
     */
    private WeakReference<UserLoginCallback> loginCallbackRef;
    private WeakReference<UserRegisterCallback> registerCallbackRef;
    private WeakReference<AccountDeleteCallback> deleteCallbackRef;
    /**
     * Built once from the application context and shared by every request this manager makes.
     */
    private UserDataRepository repository;

    private UserAccountManager() {
        repository = new UserDataRepository(BaseApplication.getApplication());
    }

    public void sendDeviceInfo(DeviceAndUserBean info) {
        repository.sendDeviceAndUserInfo(info);
    }

    /**
     * Both outcomes call onSuccess(null), because the deletion has already succeeded by the time
     * this runs. The guest fetch result never changes what the caller sees.
     */
    private void refreshGuestInfo(AccountDeleteCallback deleteCallback) {
        this.deleteCallbackRef = new WeakReference<>(deleteCallback);
        //refresh guest info after the account is deleted.
        repository
                .getGuestInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    // Keeps the callback reachable until this request answers.
                    private final Object keptCallback = deleteCallback;

                    @Override
                    protected void onResponse(BaseEntity<User> res) {
                        if (null != deleteCallbackRef && null != deleteCallbackRef.get()) {
                            deleteCallbackRef.get().onSuccess(null);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (null != deleteCallbackRef && null != deleteCallbackRef.get()) {
                            deleteCallbackRef.get().onSuccess(null);
                        }

                    }
                });
    }

    /**
     * 删除账号
     */
    public void deleteAccount(AccountDeleteCallback deleteCallback, Activity activity) {
        // Stores the caller in the reference that refreshGuestInfo later shares, so only the most
        // recent deleteAccount caller is notified.
        this.deleteCallbackRef = new WeakReference<>(deleteCallback);
        repository
                .deleteaccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Map<String, String>>() {
                    // Keeps the callback reachable until this request answers.
                    private final Object keptCallback = deleteCallback;

                    @Override
                    protected void onResponse(Map<String, String> res) {
                        // Cleanup runs when the server code is anything other than "-1".
                        // Otherwise the caller, if still reachable, gets onFailure.
                        if(null != res && !"-1".equals(res.get("code"))){
                            // log out first
                            String utype = SharedPrefUtil.getString(BaseApplication.getApplication(), "utype", "0");
                            // "1" ends the Facebook session and "5" the Google session. Any other
                            // stored type, including the default "0", skips provider sign-out.
                            switch (utype) {
                                case "1":
                                    FacebookLogin.logOutFacebook();
                                    com.singular.sdk.Singular.event("fb logout success");
                                    break;
                                case "5":
                                    new GoogleLogin(activity).signOut();
                                    com.singular.sdk.Singular.event("google logout success");
                                    break;
                            }
                            SharedPrefUtil.saveString(activity,
                                    "phoneNumber", "");
                            SharedPrefUtil.saveString(activity,
                                    "gmail", "");
                            // Passes on whatever callback the shared reference holds now, which
                            // belongs to the latest deleteAccount caller. That caller's onSuccess
                            // comes from the guest refresh.
                            refreshGuestInfo(deleteCallbackRef.get());
                            // The logout event is posted right after the guest refresh starts,
                            // before it answers.
                            EventBus.getInstance().post(new RxEvent("logout"));
                        }
                        else if (null != deleteCallbackRef && null != deleteCallbackRef.get()){
                            deleteCallbackRef.get().onFailure();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (null != deleteCallbackRef && null != deleteCallbackRef.get()) {
                            deleteCallbackRef.get().onFailure();
                        }
                    }
                });
    }


    /**
     * Builds a new User on each call from preferences, using defaults: utype "0", uid DEFAULT_UID,
     * pid "-1", and "" for the rest. Changes to the returned object are not saved.
     */
    public User getCurrentUser() {
        User user = new User();
        user.setUtype(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "utype", "0"));
        user.setUid(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "uid", Constants.DEFAULT_UID));
        user.setPid(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "pid", "-1"));
        user.setNickname(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "nickname", ""));
        user.setAvatar(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "avatar", ""));
        user.setDescription(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "describe", ""));
        user.setInviteCode(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "inviteCode", ""));
        user.setPhoneAcc(SharedPrefUtil.getString(BaseApplication.getApplication(),
                "phoneNumber", ""));
        return user;
    }


    /**
     * True only for a non-empty utype other than "0". For example, "5" gives true, while a missing
     * key gives "0" and so false.
     */
    public boolean isLoggedIn(Context context) {
        String utype = SharedPrefUtil.getString(context.getApplicationContext(),
                "utype", "0");
        return !TextUtils.isEmpty(utype) && !TextUtils.equals(utype, "0");
    }

    /**
     * Returns the Subscription so the caller can cancel it. The callback is held weakly and
     * replaced by each later login call.
     */
    public Subscription login(Activity context, String fbToken, String email, String phone, String utype, UserLoginCallback loginCallback, AwardUserLoginCallback awardUserLoginCallback) {
        this.loginCallbackRef = new WeakReference<>(loginCallback);

        return repository
                .login(fbToken, email, phone, utype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    // Keeps the callback reachable until this request answers.
                    private final Object keptCallback = loginCallback;

                    @Override
                    protected void onResponse(BaseEntity<User> response) {
                        // For code 401 (login limit), shows a toast, calls onFailure and ends the
                        // provider session. The provider is chosen from the utype argument, not
                        // from the stored one.
                        if(response != null && response.getCode() == 401){
                            // login limit exceeded
                            ToastUtils.showShortToast(context, context.getString(R.string.login_limit_is_exceeded));
                            if (null != loginCallbackRef && null != loginCallbackRef.get()) {
                                loginCallbackRef.get().onFailure();
                            }
                            switch (utype) {
                                case "1":
                                    FacebookLogin.logOutFacebook();
                                    break;
                                case "5":
                                    new GoogleLogin(context).signOut();
                                    break;
                            }
                            return;
                        }
                        // Any other unsuccessful response shows the server message, or a default
                        // freeze text for 402 when the message is null. The callback is not
                        // notified in either case.
                        if (!response.isSucc()) {
                            if (response.getCode() == 402) {
                                String msg = response.getMsg() == null ?
                                        "this accout have been freezed," +
                                                "please contact customer service if you have any question"
                                        : response.getMsg();

                                ToastUtils.showShortToast(context, msg);
                            }
                            else {
                                ToastUtils.showShortToast(context, response.getMsg());
                            }
                            return;
                        }
                        // For a new user, sign-up events go to analytics and the log reporter
                        // before success is reported.
                        if(response != null && response.getData() != null && response.getData().isNewUser()){
                            // first sign up
                            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                            builder.setEventName("sign_up");
                            builder.putParam("loginType", utype);
                            builder.send();
                            new LogReporter.Builder().build(context)
                                    .sendUntimedLog("sign_up", String.valueOf(utype), "");
                        }
                        // If the callback has been collected, the whole success tail is skipped:
                        // the account refresh, the login analytics and the award fetch.
                        if (null != loginCallbackRef && null != loginCallbackRef.get()) {
                            loginCallbackRef.get().onSuccess(response.getData());
                            refreshAccountList();

                            AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
                            builder.setEventName("login");
                            builder.putParam("loginType", utype);
                            builder.send();
                            // The guide dialog flags are cleared before award info is fetched.
                            if (Constants.AWARD_OP) {
                                Constants.GUIDE_ME_DIALOG_SHOW = false;
                                Constants.GUIDE_EARN_DIALOG_SHOW = false;

                                fetchAwardUserInfo(awardUserLoginCallback);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showShortToast(context, context.getString(R.string.login_failed));
                        if (null != loginCallbackRef && null != loginCallbackRef.get()) {
                            loginCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    /**
     * After the server confirms, picks the provider session to end from the stored utype, blanks
     * phone and email, and then loads guest info. A server failure only calls onFailure and leaves
     * local state unchanged.
     */
    public void logout(UserRegisterCallback callback, Activity activity) {
        this.registerCallbackRef = new WeakReference<>(callback);

        repository
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<User>() {
                    // Keeps the callback reachable until this request answers.
                    private final Object keptCallback = callback;

                    @Override
                    protected void onResponse(User user) {
                        String utype = SharedPrefUtil.getString(BaseApplication.getApplication(), "utype", "0");
                        switch (utype) {
                            case "1":
                                FacebookLogin.logOutFacebook();
                                com.singular.sdk.Singular.event("fb logout success");
                                break;
                            case "5":
                                new GoogleLogin(activity).signOut();
                                com.singular.sdk.Singular.event("google logout success");
                                break;
                        }
                        SharedPrefUtil.saveString(activity, "phoneNumber", "");
                        SharedPrefUtil.saveString(activity, "gmail", "");
                        // fetchGuestInfo resets the shared reference to the current callback. The
                        // caller's onSuccess then comes with the guest user.
                        fetchGuestInfo(registerCallbackRef.get());
                        EventBus.getInstance().post(new RxEvent("logout"));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (null != registerCallbackRef && null != registerCallbackRef.get()) {
                            registerCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    /**
     * Shares registerCallbackRef with logout, so whichever of the two was called last is notified.
     * onSuccess receives the guest user data.
     */
    public void fetchGuestInfo(UserRegisterCallback callback) {
        this.registerCallbackRef = new WeakReference<>(callback);

        repository
                .getGuestInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    // Keeps the callback reachable until this request answers.
                    private final Object keptCallback = callback;

                    @Override
                    protected void onResponse(BaseEntity<User> res) {
                        if (null != registerCallbackRef && null != registerCallbackRef.get()) {
                            registerCallbackRef.get().onSuccess(res.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        if (null != registerCallbackRef && null != registerCallbackRef.get()) {
                            registerCallbackRef.get().onFailure();
                        }
                    }
                });
    }

    /**
     * The response is ignored here, so any effect of this call comes from the repository itself.
     */
    private Subscription refreshAccountList() {
        return repository
                .getAccountList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<AccountBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<AccountBean>> res) {
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    // fetch award user info after login and reset award-related sp flags.
    private Subscription fetchAwardUserInfo(AwardUserLoginCallback awardUserLoginCallback) {
        // Only status 200 counts as success. Any other status calls neither callback and resets
        // nothing.
        return repository
                .getAwardUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<User>>() {
                    @Override
                    protected void onResponse(BaseEntity<User> res) {
                        if (res != null && res.getStatus() == 200) {
                            DebugUtils.Logd("box_push","getAwardUserInfo success,awardUserLoginCallback is " + awardUserLoginCallback);
                            if(null != awardUserLoginCallback){
                                awardUserLoginCallback.onSuccess(res.getData());
                            }
                            EventBus.getInstance()
                                    .post(new RxEvent("login_success_award", 1, res.getData()));
                            // Resets the article and rotation task progress on each award login.
                            SharedPrefUtil.saveBoolean(BaseApplication.getApplication(), "article_task_finish", false);
                            SharedPrefUtil.saveInt(BaseApplication.getApplication(), "read_article_guide_one", 0);
                            SharedPrefUtil.saveFloat(BaseApplication.getApplication(), "sp_stop_progress", 0);
                            SharedPrefUtil.saveInt(BaseApplication.getApplication(), "localRotateStepTime", 0);
                            inviteIfFirstInstall(BaseApplication.getApplication());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.d("getAwardUserInfo", "onFailure: " + e.getMessage());
                        if(null != awardUserLoginCallback){
                            awardUserLoginCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Redeems a stored inviter code at most once. The first-install flag defaults to true and is
     * set to false after the first pass, whether or not a code existed or the request succeeded.
     * For example, if a code is stored and the flag is missing, beInvited is sent and the flag
     * becomes false, so the next login sends nothing.
     */
    private void inviteIfFirstInstall(Context appContext) {
        String inviterCode = SharedPrefUtil.getString(appContext,
                "sp_inviter_code", null);
        boolean isFirstInstall = SharedPrefUtil.getBoolean(appContext,
                "sp_inviter_first_install", true);
        if (DebugUtils.is111()) {
            FileUtils.writeLog("invite", "inviterCode is " + inviterCode);
            FileUtils.writeLog("invite", "firstInstall is " + isFirstInstall);
        }

        if (isFirstInstall && inviterCode != null) {
            //Invitation API
            ApiClient.getAwardService(appContext)
                    .beInvited(inviterCode, "0", 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<BaseEntity<TaskResultDTO>>() {
                        @Override
                        protected void onResponse(BaseEntity<TaskResultDTO> baseEntity) {
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
        }
        SharedPrefUtil.saveBoolean(appContext, "sp_inviter_first_install", false);
    }

    /**
     * Writes only nickname, avatar and description, in one batch, under the keys getCurrentUser
     * reads. Other fields are left as they are.
     */
    public void saveUserInfo(User user) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", user.getNickname());
        map.put("avatar", user.getAvatar());
        map.put("describe", user.getDescription());
        SharedPrefUtil.saveAll(BaseApplication.getApplication(), map);
    }

    public interface UserLoginCallback {
        void onSuccess(User user);

        void onFailure();
    }

    public interface UserRegisterCallback {
        void onSuccess(User user);

        void onFailure();
    }

    /**
     * This class only ever calls onSuccess with null.
     */
    public interface AccountDeleteCallback {
        void onSuccess(Map<String, String> res);

        void onFailure();
    }
}
