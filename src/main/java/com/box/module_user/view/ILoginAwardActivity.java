/*
 * Shows a login screen that offers Facebook, Google and phone-number (OTP) sign-in, plus a notice
 * line with clickable terms and privacy links. onCreate binds views, injects location and
 * loginStatus, subscribes to the ViewModel and creates the three login helpers. Each helper's
 * success callback passes a name, avatar, id and type to LoginViewModel.syncWithServer and, when
 * loginStatus was supplied, posts it in a "user_guide_result" event. Sign-in results come back
 * through onActivityResult and are routed to the matching helper. When the ViewModel emits a user
 * with a non-empty pid, the activity logs the login, sets RESULT_OK and finishes.
 */
package com.box.module_user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.LoginStatus;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleAccountInfo;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.user.OTPLogin;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.utils.DialogHelper;
import com.box.lib_common.widget.ClickableColorSpan;
import com.box.module_user.R;
import com.box.module_user.R2;
import com.box.module_user.viewmodel.LoginViewModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class ILoginAwardActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private static final String TAG = ILoginAwardActivity.class.getSimpleName();

    private Context mContext;
    private LoginViewModel loginViewModel;
    private Dialog mLoading;

    private GoogleLogin mGoogleLogin;
    private FacebookLogin mFacebookLogin;
    private OTPLogin mOTPLogin;

    private CallbackManager callbackManager;

    /**
     * Stays null when the launching Intent lacks it or no serialization service is available, and
     * then no success callback posts the guide event.
     */
    @Autowired
    public LoginStatus loginStatus;
    /**
     * Passed to the Facebook and Google logins and reported both as the analytics "location" and
     * as the login log's fromid.
     */
    @Autowired
    public String location;

    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.tv_login)
    TextView tvLogin;
    @BindView(R2.id.tv_privacy)
    TextView mPrivacy;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.txt_phone_login)
    TextView mTvPhoneNumLogin;

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login_award);
        mContext = this;
        // Views must be bound before initView, which sets text and listeners on them; otherwise
        // those fields are still null.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
        initFacebookLogin();
        initNewPhoneNumLogin();
        initGoogleLogin();

        // The dialog is created after the helpers, but only the phone success callback shows it,
        // which happens later, and onDataChanged and onError dismiss it.
        mLoading = DialogHelper.createLoadingDialog(mContext);
        // Sends an "lg_in" action log each time the screen is created.
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("lg_in");
        builder.build(mContext).sendBeanLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, "登录页面（ME页面）", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, "登录页面（ME页面）", true);
    }

    private void openTermsAndConditions(View view) {
        // The two links open the same web route and differ only in the url_type extra, "0" here
        // and "1" below.
        ARouter.getInstance().build("/setting/activity/web")
                .withString("url_type", "0").navigation(mContext);
    }

    private void openPrivacyPolicy(View view) {
        ARouter.getInstance().build("/setting/activity/web")
                .withString("url_type", "1").navigation(mContext);
    }

    /**
     * Formats the notice with both titles, then locates each title in the result with indexOf and
     * spans exactly its characters. For example, in "Agree to T&C and PP" the title "T&C" starts
     * at 9, so the span covers 9 to 12. The notice string must contain both titles, and only the
     * first occurrence of each is linked.
     */
    private SpannableString getClickableSpan() {
        SafeClickListener t_c = new SafeClickListener(view -> openTermsAndConditions(view));
        SafeClickListener privacy = new SafeClickListener(view -> openPrivacyPolicy(view));
        String str = getString(R.string.privacy_notification_award);
        String tc = getString(R.string.terms_and_conditions);
        String pp = getString(R.string.privacy_policy);
        String tcpFullText = String.format(str, tc, pp);

        int colorId = R.color.t_c_p;

        SpannableString spannableString = new SpannableString(tcpFullText);

        spannableString.setSpan(new ClickableColorSpan(this, t_c, colorId), tcpFullText.indexOf(tc), tcpFullText.indexOf(tc) + tc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableColorSpan(this, privacy, colorId), tcpFullText.indexOf(pp), tcpFullText.indexOf(pp) + pp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initFacebookLogin() {
        // The same CallbackManager is given to FacebookLogin and fed every activity result in
        // onActivityResult, so it must exist before any Facebook result arrives.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLogin(this, callbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginSuccess(JSONObject object, GraphResponse loginResult) {
                String facebookKey = object.optString("id");
                String facebookName = object.optString("name");
                // The avatar link is built from the Facebook user id and the access token of the
                // Graph request that produced this response.
                String avatarUrl = "https://graph.facebook.com/v8.0/" + facebookKey + "/picture?type=large&access_token=" + loginResult.getRequest().getAccessToken().getToken();

                // The Facebook id is stored as related_id before syncing; the Google path stores
                // it after syncing.
                SharedPrefUtil.saveString(mContext, "related_id", facebookKey);
                syncWithServer(facebookName, avatarUrl, facebookKey, Constants.LOGIN_FB_TYPE);

                if (loginStatus != null) {
                    RxEvent rxEvent = new RxEvent("user_guide_result");
                    rxEvent.setData(loginStatus);
                    EventBus.getInstance().post(rxEvent);
                }
            }

            @Override
            public void facebookLoginFail(JSONObject object, GraphResponse loginResult) {
                ToastUtils.showShortToastRes(ILoginAwardActivity.this, R.string.login_failed);
            }

            @Override
            public void facebookLoginError(FacebookException error) {
                Log.e(TAG, error.getMessage());
                ToastUtils.showShortToastRes(ILoginAwardActivity.this, R.string.login_failed);
            }
        });
    }

    private void initGoogleLogin() {
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginSuccess(GoogleAccountInfo account) {
                // Unlike the other paths, the login type comes from the account itself rather than
                // from a Constants value.
                syncWithServer(account.getDisplayName(), account.getPhotoUrl(), account.getId(), account.getType());
                SharedPrefUtil.saveString(mContext, "related_id", account.getId());

                if (loginStatus != null) {
                    RxEvent rxEvent = new RxEvent("user_guide_result");
                    rxEvent.setData(loginStatus);
                    EventBus.getInstance().post(rxEvent);
                }

            }

            @Override
            public void googleLoginFail(GoogleAccountInfo account) {
                ToastUtils.showShortToastRes(ILoginAwardActivity.this, R.string.login_failed);
            }
        });
    }

    private void initListener() {
        // A single wrapper around this activity serves all four buttons, so every click ends up in
        // onClick.
        SafeClickListener clickListener = new SafeClickListener(this);
        mBack.setOnClickListener(clickListener);
        mTvFacebookLogin.setOnClickListener(clickListener);
        mTvGoogleLogin.setOnClickListener(clickListener);
        mTvPhoneNumLogin.setOnClickListener(clickListener);
    }

    private void initNewPhoneNumLogin() {
        mOTPLogin = new OTPLogin(this, new OTPLogin.PhoneNumSignListener() {

            @Override
            public void phoneNumLoginSuccess(String phoneNum) {
                // Only the phone path shows the loading dialog. The number is used as both the
                // name and the id, with an empty avatar.
                DialogHelper.showDialog(mLoading);
                SharedPrefUtil.saveString(mContext, "phoneNumber", phoneNum);
                syncWithServer(phoneNum, "", phoneNum, Constants.LOGIN_PN_TYPE);

                if (loginStatus != null) {
                    RxEvent rxEvent = new RxEvent("user_guide_result");
                    rxEvent.setData(loginStatus);
                    EventBus.getInstance().post(rxEvent);
                }
            }

            @Override
            public void phoneNumLoginFail(String phoneNum) {
                ToastUtils.showShortToastRes(mContext, R.string.login_failed);
            }
        });
    }

    private void initView() {
        tvLogin.setText(String.format(getString(R.string.rozdhan_25), getString(R.string.app_name)));
        // The ViewModel is obtained and observed here, before any login callback can call
        // syncWithServer, which uses loginViewModel.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        subscribeToModel(loginViewModel);
        mPrivacy.setText(getClickableSpan());
        // LinkMovementMethod makes the two spans respond to taps, and the highlight color is what
        // a tapped span shows.
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        initListener();
    }

    private void syncWithServer(String name, String avatarUrl, String id, String type) {
        // Results do not come back from this call; they arrive through the observer set up in
        // subscribeToModel.
        loginViewModel.syncWithServer(this, name, avatarUrl, id, type, null);
    }

    /**
     * 订阅ViewModel
     * 可对网络加载成功与否做出响应
     */
    private void subscribeToModel(LoginViewModel viewModel) {
        // The observer is tied to this activity's lifecycle, so it stops receiving data once the
        // activity is destroyed.
        viewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onError(Exception ex) {
                DialogHelper.dismissDialog(mLoading);
            }


            @Override
            protected void onDataChanged(@Nullable User user) {
                DialogHelper.dismissDialog(mLoading);
                // A null user or an empty pid only dismisses the dialog and leaves the screen open
                // for another attempt.
                if (user != null && !TextUtils.isEmpty(user.getPid())) {
                    LogReporter.Builder builder = new LogReporter.Builder();
                    builder.setAct("login");
                    builder.setServiceState(user.getUtype());
                    builder.setFromid(location);
                    builder.setSuccStatus("1");
                    LogReporter logger = builder.build(mContext);
                    logger.sendBeanLog();
                    // RESULT_OK tells the caller that login succeeded before the screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone button sends no loginReport, unlike the Facebook and Google buttons.
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.txt_fb_login) {
            mFacebookLogin.login(location);
            loginReport(Constants.LOGIN_FB_TYPE);
        } else if (id == R.id.txt_google_login) {
            mGoogleLogin.login(location);
            loginReport(Constants.LOGIN_GP_TYPE);
        } else if (id == R.id.txt_phone_login) {
            mOTPLogin.login();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager whatever its request code; after
        // that, 101 goes to the Google helper and 1090 to the OTP helper.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (mGoogleLogin != null) {
                mGoogleLogin.handleSignInResult(this, task);
            }
        } else if (requestCode == 1090) {
            // A result without data passes a null phone number to notifyResult.
            String phoneNum = data == null ? null : data.getStringExtra("OTP_PHONE_NUM");
            if (mOTPLogin != null) {
                mOTPLogin.notifyResult(phoneNum);
            }
        }
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {
        // Closes this screen when a NEW_OTP_LOGIN event arrives; every other event is ignored.
        if (rxEvent.getName().equals("NEW_OTP_LOGIN")) {
            finish();
        }
    }

    /**
     * Sends a "login" analytics event with the screen's location and the chosen login type, called
     * only for the Facebook and Google buttons.
     */
    private void loginReport(String type) {
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName("login");
        eventBuilder.putParam("location", location);
        eventBuilder.putParam("login_way", type);
        eventBuilder.send();
    }
}
