/*
 * Login screen reached through ARouter that offers Facebook and Google sign-in and a link to a
 * separate phone login screen. onCreate injects the routed extras, picks one of two layouts by
 * loginType and binds views. It then sets up visibility, the view model and the click listeners
 * before creating the Facebook and Google helpers. A successful provider sign-in calls
 * syncWithServer, which shows the loading dialog and hands the account to LoginViewModel; the
 * user-data observer dismisses the dialog and, when the returned user has a pid, reports the
 * login, sets RESULT_OK and finishes. Provider callbacks also post RxEvents carrying loginStatus,
 * and a "login_success_award" RxEvent closes the screen.
 */
package com.box.module_user.view;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.AwardUserLoginCallback;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleAccountInfo;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.utils.KeyboardUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.offerwall.FyberOfferWall;
import com.box.module_mkit_login.util.LoginPrefs;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.LoginViewModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import java.util.regex.Pattern;

import org.json.JSONObject;

@Route(path = "/user/view/tappyloginawardactivity")
public class LoginAwardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LoginAwardActivity.class.getSimpleName();
    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.rl_facebook)
    RelativeLayout mRlFacebookLogin;
    @BindView(R2.id.rl_google)
    RelativeLayout mRlGoogleLogin;
    @BindView(R2.id.rl_root)
    FrameLayout mRlRoot;
    @BindView(R2.id.rl_login_other)
    RelativeLayout mRlLoginOther;
    @BindView(R2.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R2.id.txt_login_phone)
    TextView mTvLoginPhone;
    @BindView(R2.id.ll_login_phone)
    LinearLayout ll_login_phone;
    /**
     * Request code passed with the phone number hint picker intent in getUserPhoneNumber.
     */
    private final int REQUEST_CODE = 1811;
    /**
     * Created in onCreate, shown by syncWithServer and dismissed by the user-data observer on both
     * data and error.
     */
    private Dialog globalLoading;
    private String pinId;

    /**
     * Entry point of the screen: sent with analytics events, passed to both social logins and
     * forwarded to the phone login screen.
     */
    @Autowired
    public String location;

    /**
     * May be null when the extra is absent or no serialization service exists; the
     * "user_guide_result" event is only posted when it is non-null.
     */
    @Autowired
    public LoginStatus loginStatus;

    /**
     * Compared with Routers.defaultLoginType to choose the layout and label visibility, and with
     * Routers.tappyLoginType for the phone row.
     */
    @Autowired
    public int loginType;

    private LoginViewModel loginViewModel;
    private FacebookLogin mFacebookLogin;
    private GoogleLogin mGoogleLogin;
    /**
     * Created in initFacebookLogin, shared with FacebookLogin and fed every activity result.
     */
    private CallbackManager callbackManager;
    private String mPhoneNumber;

    /**
     * Facebook results go to the callback manager for every request code, while only request code
     * 101 goes to Google sign-in, also for a cancel that brings no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (mGoogleLogin != null) {
                mGoogleLogin.handleSignInResult(this, task);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each provider has two click targets, a row and a text label, that start the same login,
        // so either layout works; tapping the root backdrop closes the screen like the close icon.
        int i = view.getId();
        if (i == R.id.iv_close) {
            // Hides the keyboard before finishing so it does not stay up over the screen below.
            KeyboardUtils.hideSoftInput(mContext, mBack);
            finish();
        } else if (i == R.id.rl_facebook) {
            mFacebookLogin.login(location);
            // The report is sent as soon as the login starts, before its outcome is known.
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (i == R.id.txt_fb_login) {
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (i == R.id.txt_google_login) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (i == R.id.rl_google) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (i == R.id.rl_root) {
            KeyboardUtils.hideSoftInput(mContext, mBack);
            finish();
        } else if (i == R.id.tv_privacy) {
            ARouter.getInstance().build("/setting/activity/web").withString("url_type", "1").navigation(mContext);
        } else if (i == R.id.txt_login_phone) {
            // Forwards the three injected values so the phone login screen gets the same location,
            // status and type; withObject serializes loginStatus through the same ARouter
            // SerializationService used for injection.
            ARouter.getInstance().build("/user/activity/rozdhan/RozdhanLatestLoginAwardActivtiy")
                    .withString("location", location)
                    .withObject("loginStatus", loginStatus)
                    .withInt("loginType", loginType)
                    .navigation(this);
        }
    }

    // Reports the chosen login way
    private void loginReport(String way) {
        // Sends a "login" event with the screen location and the chosen provider constant.
        AnalyticsReporter.EventBuilder builder = AnalyticsReporter.newEvent();
        builder.setEventName("login");
        builder.putParam("location", location);
        builder.putParam("login_way", way);
        builder.send();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the loginType check, otherwise loginType is still 0 and the layout would
        // ignore the routed extra.
        ARouter.getInstance().inject(this);
        // The default type gets the pop-up layout; any other value gets the full layout with an ad
        // container.
        if (loginType == Routers.defaultLoginType) {
            setContentView(R.layout.tappy_user_activity_new_login_award_pop);
        } else {
            setContentView(R.layout.activity_tappy_login_award);
            //ADD AD.
            LinearLayout gameAdLayout = (LinearLayout) this.findViewById(R.id.v_ad_container);
            MkitAdManager.showAd(gameAdLayout, this, 58, 0);
        }
        // Binding has to follow setContentView because the views come from whichever layout was
        // chosen, so both layouts must hold every bound id.
        ButterKnife.bind(this);
        globalLoading = DialogHelper.createLoadingDialog(this);

        // initView needs the bound views; the login helpers are created after it but before any
        // click can reach onClick, which uses them.
        initView();
        initFacebookLogin();
        initGoogleLogin();

        LogReporter.Builder builder = new LogReporter.Builder();
        // Sent each time onCreate runs, including when the activity is recreated.
        builder.setAct("lg_in");
        builder.build(mContext).sendBeanLog();
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBack != null) {
            KeyboardUtils.hideSoftInput(this, mBack);
        }
        TextCheckHelper.checkTextEmpty(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "\u767b\u5f55\u9875\u9762\uff08ME\u9875\u9762\uff09", true);
    }

    private void initView() {
        // Missing switch keys fall back to Google shown, Facebook hidden and the phone row hidden.
        boolean googleLoginSwitchOpt = SharedPrefUtil.getBoolean(mContext, "sp_google_login_switch", true);
        mRlGoogleLogin.setVisibility(googleLoginSwitchOpt ? View.VISIBLE : View.GONE);
        // The text labels are toggled only in the default layout; in the other layout they keep
        // their layout visibility.
        if (loginType == Routers.defaultLoginType) {
            mTvGoogleLogin.setVisibility(googleLoginSwitchOpt ? View.VISIBLE : View.GONE);
        }

        boolean faceBookLoginSwitchOpt = SharedPrefUtil.getBoolean(mContext, "sp_fb_login_switch", false);
        mRlFacebookLogin.setVisibility(faceBookLoginSwitchOpt ? View.VISIBLE : View.GONE);
        if (loginType == Routers.defaultLoginType) {
            mTvFacebookLogin.setVisibility(faceBookLoginSwitchOpt ? View.VISIBLE : View.GONE);
        }
        boolean isOpen = SharedPrefUtil.getBoolean(getApplicationContext(), "sp_opt_login_switch", false);
        // The phone row is toggled only for tappyLoginType; for any other type it keeps its layout
        // visibility.
        if (loginType == Routers.tappyLoginType) {
            ll_login_phone.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        // Scoped to this activity, so the same LoginViewModel is returned after a configuration
        // change.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        pinId = LoginPrefs.getPinId(mContext);
        // Subscribing here, before any click can call syncWithServer, makes sure the server result
        // reaches the observer.
        subscribeToModel();

        initListener();
        initHintSize();
        
        // Listening for the verification SMS starts with the screen; success and failure are only
        // logged.
        startSMSListener();
    }

    /**
     * Shows the loading dialog and syncs the login with the server.
     */
    private void syncWithServer(String name, String avatar, String relatedId, String loginWay, AwardUserLoginCallback awardUserLoginCallback) {
        // The isShowing check keeps a second sync from showing the dialog again.
        if (globalLoading != null && !globalLoading.isShowing()) {
            globalLoading.show();
        }
        // The result comes back both through the getUserData observer and through the given
        // callback.
        loginViewModel.syncWithServer(this, name, avatar, relatedId, loginWay, awardUserLoginCallback);
    }

    private void subscribeToModel() {
        loginViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User user) {
                // Dismissed on every data change, whether or not the login succeeded.
                if (null != globalLoading && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }

                // A user counts as logged in only if it is non-null and has a non-empty pid; a
                // user with pid "" keeps the screen open with no message.
                boolean isLoginSuccess = !(user == null || TextUtils.isEmpty(user.getPid()));

                if (isLoginSuccess) {
                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.setAct("login");
                    builder.setServiceState(user.getUtype());
                    builder.setFromid(location);
                    builder.setSuccStatus("1");
                    builder.build(mContext).sendBeanLog();

                    Log.d("RozdhanNewLogin", "PhoneLogin");

                    FyberOfferWall.onUserLogin(LoginAwardActivity.this);
                    // The caller receives RESULT_OK before the screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onError(Exception e) {
                // Errors only close the dialog; the screen stays open and shows no message.
                if (null != globalLoading && globalLoading.isShowing()) {
                    globalLoading.dismiss();
                }
            }
        });
    }

    
    /**
     * Strips a leading "+91": "+919876543210" gives "9876543210", while any other input, such as
     * "09876543210", gives "". phonenum must be non-null.
     */
    private String verificationPhone(String phonenum){
        String phone="";
        if(phonenum.startsWith("+91")){
            phone=phonenum.substring(3);
        }
        return phone;
    }
    /**
     * Accepts exactly ten digits starting with 6, 7, 8 or 9: "9876543210" passes, while
     * "5876543210" and "+919876543210" fail. mPhoneNumber must be non-null, since Pattern.matcher
     * throws on null.
     */
    public boolean checkValidation() {
        final Pattern phoneNumber = Pattern.compile("^[6789]\\d{9}$");
        return phoneNumber.matcher(mPhoneNumber).matches();
    }

    /**
     * Builds a span of the phone number string sized 16 dip over its whole length, because the
     * true flag makes the size density-independent.
     */
    private void initHintSize() {
        String phoneNumber = getString(R.string.phone_number);
        SpannableString s = new SpannableString(phoneNumber);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        s.setSpan(ass, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void startSMSListener() {
        // The SMS Retriever API delivers a matching incoming SMS as a broadcast after the
        // retriever is started.
        SmsRetrieverClient mClient = SmsRetriever.getClient(mContext);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(v -> Log.i("MySMSBroadcastReceiver", "onSuccess:Waiting for the OTP"));
        mTask.addOnFailureListener(e -> Log.e("MySMSBroadcastReceiver", "Error"));
    }

    private void initListener() {
        // One listener wrapping this activity is shared by all eight clickable views, so every
        // click ends in onClick.
        SafeClickListener l = new SafeClickListener(this);
        mBack.setOnClickListener(l);
        mRlFacebookLogin.setOnClickListener(l);
        mTvFacebookLogin.setOnClickListener(l);
        mTvGoogleLogin.setOnClickListener(l);
        mRlGoogleLogin.setOnClickListener(l);
        mRlRoot.setOnClickListener(l);
        mTvPrivacy.setOnClickListener(l);
        mTvLoginPhone.setOnClickListener(l);
    }

    private void initFacebookLogin() {
        DebugUtils.Logd("login", "\u3010LoginAwardActivity\u3011->initFacebookLogin");
        // Created before FacebookLogin, which receives it, and fed every activity result from
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        //initialize facebook login
        mFacebookLogin = new FacebookLogin(this, callbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject me, GraphResponse response) {
                // name holds the Facebook "id" field and becomes both the stored related_id and
                // the relatedId sent to the server, while userName holds "name"; optString yields
                // "" for a missing key.
                String name = me.optString("id");
                String userName = me.optString("name");

                SharedPrefUtil.saveString(mContext, "related_id", name);

                // Facebook logins send a fixed avatar address instead of one taken from the
                // profile.
                syncWithServer(userName, "http://img.cdn.example/avatar/avatarphone.webp", name, Constants.LOGIN_FB_TYPE, new AwardUserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "facebookLoginSuccess");
                        RxEvent rxEvent = new RxEvent("login_success_award2");
                        // Server success posts "login_success_award2" carrying loginStatus, which
                        // may be null; its name differs from the "login_success_award" event that
                        // onRxEvent reacts to.
                        rxEvent.setData(loginStatus);
                        com.singular.sdk.Singular.event("server Login success");
                        EventBus.getInstance().post(rxEvent);
                    }

                    @Override
                    public void onFailure() {
                        com.singular.sdk.Singular.event("server Login onFailure");
                    }
                });

                // Posted as soon as the sync starts, without waiting for the server result.
                if (null != loginStatus) {
                    RxEvent rxEvent = new RxEvent("user_guide_result");
                    rxEvent.setData(loginStatus);
                    EventBus.getInstance().post(rxEvent);
                }

            }

            @Override
            public void facebookLoginError(FacebookException exception) {
                new LogReporter.Builder().build(mContext).sendUntimedLog("login_failed", "facebook", "exception is " + JSON.toJSONString(exception));
                com.singular.sdk.Singular.event("facebookLoginError");
                Log.e("login", "\u3010LoginAwardActivity\u3011-> initFacebookLogin -> facebookLoginError: " + Log.getStackTraceString(exception));
                ToastUtils.showShortToast(LoginAwardActivity.this, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginFail(JSONObject me, GraphResponse response) {
                // The remote log needs both values; the local log, the tracking event and the
                // toast run whatever they are.
                if (me != null && response != null) {
                    new LogReporter.Builder().build(mContext).sendUntimedLog("login_failed", "facebook", "me is " + JSON.toJSONString(me) + ",response is " + response.toString());
                }
                com.singular.sdk.Singular.event("facebookLoginFail");
                Log.e("login", "\u3010LoginAwardActivity\u3011-> initFacebookLogin -> facebookLoginFail: me is " + JSON.toJSONString(me) + "response is " + JSON.toJSONString(response));
                ToastUtils.showShortToast(LoginAwardActivity.this, getString(R.string.login_failed));
            }

        });
    }

    private void initGoogleLogin() {
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleAccountInfo info) {
                // Unlike Facebook, the avatar and login way come from the account info instead of
                // a fixed address and a constant.
                syncWithServer(info.getDisplayName(), info.getPhotoUrl(), info.getId(), info.getType(), new AwardUserLoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        Log.d("RozdhanNewLogin", "initGoogleLogin");
                        com.singular.sdk.Singular.event("server Login onSuccess");
                        RxEvent rxEvent = new RxEvent("login_success_award2");
                        rxEvent.setData(loginStatus);
                        EventBus.getInstance().post(rxEvent);
                    }

                    @Override
                    public void onFailure() {
                        com.singular.sdk.Singular.event("server Login onFailure");
                    }

                });

                // related_id is saved after the sync starts but before the server replies;
                // Facebook saves it before starting the sync.
                SharedPrefUtil.saveString(mContext, "related_id", info.getId());
                if (null != loginStatus) {
                    RxEvent rxEvent = new RxEvent("user_guide_result");
                    rxEvent.setData(loginStatus);
                    EventBus.getInstance().post(rxEvent);
                }
            }

            @Override
            public void googleLoginFail(GoogleAccountInfo info) {
                com.singular.sdk.Singular.event("googleLoginFail");
                ToastUtils.showShortToast(LoginAwardActivity.this, getString(R.string.login_failed));
            }

        });
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {
        // Only the exact name closes the screen, so the "login_success_award2" events posted here
        // do not close it.
        if (TextUtils.equals(rxEvent.getName(), "login_success_award")) {
            finish();
        }
    }

    /**
     * Opens the phone number hint picker.
     */
    private void getUserPhoneNumber(){
        // Any exception thrown while building the client or starting the picker is only printed.
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();

            // enableAutoManage ties the client's connection to this activity's lifecycle.
            GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, null)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    apiClient, hintRequest);

            startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEnterPhoneLayout(){
        // Fills the title format string with the app name, swaps the close icon and shows the
        // other-login row.
        String app_name = getString(R.string.app_name);
        tvLogin.setText(String.format(getString(R.string.rozdhan_25),app_name));
        mBack.setImageResource(R.mipmap.universal_close);
        mRlLoginOther.setVisibility(View.VISIBLE);
    }
}
