/*
 * Shows a login screen with Facebook, Google and phone-number (OTP) sign-in, and only starts a
 * provider while the privacy checkbox is ticked. Each provider's success callback passes a name,
 * avatar, id and source to syncWithServer, which hands them to LoginViewModel. subscribeToModel
 * watches the view model's user data: a user with a non-empty uid shows success, sets RESULT_OK
 * and closes the screen, and anything else shows a failure toast. Provider results come back
 * through onActivityResult, which routes them to the Facebook callback manager and, by request
 * code, to the Google or OTP helper.
 */
package com.box.module_user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.user.FacebookLogin;
import com.box.lib_common.user.GoogleAccountInfo;
import com.box.lib_common.user.GoogleLogin;
import com.box.lib_common.user.ILoginManager;
import com.box.lib_common.user.OTPLogin;
import com.box.lib_common.utils.ToastUtils;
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

/**
 * 登录页面
 *
 */
@Route(path = "/user/activity/login")
public class LoginActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Used as the log tag when a Facebook error is written to the log.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R2.id.iv_icon)
    ImageView iv_icon;
    @BindView(R2.id.iv_close)
    ImageView mBack;
    @BindView(R2.id.txt_fb_login)
    TextView mTvFacebookLogin;
    @BindView(R2.id.txt_google_login)
    TextView mTvGoogleLogin;
    @BindView(R2.id.txt_phone_num_login)
    TextView mTvPhoneNumLogin;
    @BindView(R2.id.checkbox_privacy)
    CheckBox mCheckboxPrivacy;
    @BindView(R2.id.txt_policy_content)
    TextView mPrivacy;

    /**
     * Set to this in onCreate, so inner listeners can use it for toasts and ARouter navigation.
     */
    private Context mContext;



    /**
     * Obtained in initView through ViewModelProviders, which scopes it to this activity.
     */
    private LoginViewModel loginViewModel;

    /**
     * Created in initFacebookLogin and shared with the FacebookLogin helper, so onActivityResult
     * can feed it results that the helper's listener then reports.
     */
    private CallbackManager mCallbackManager;
    private FacebookLogin mFacebookLogin;
    private GoogleLogin mGoogleLogin;
    /**
     * Built last in onCreate; onActivityResult hands it the phone number returned with request
     * code 1090.
     */
    private OTPLogin mOTPLogin;

    /**
     * 获取可跳转的 可点击span
     *
     * @return SpannableString
     */
    private SpannableString getClickableSpan() {
        /*
         * 用户协议span
         */
        SafeClickListener protocolListener = new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // Both spans open the same web route and differ only in url_type: "0" here, "1" in
                // the privacy listener below.
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "0")
                        .navigation(mContext);
            }
        });


        /*
         * 隐私声明span
         */
        SafeClickListener privacyListener = new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/setting/activity/web")
                        .withString("url_type", "1")
                        .navigation(mContext);
            }
        });

        // The four leading spaces are part of the displayed text, and the resource is used as a
        // format string that receives the two link labels.
        String policyFullText = "    " + getResources().getString(R.string.privacy_notification_new);

        String pointedPromiseKey = getResources().getString(R.string.terms_and_conditions);
        String pointedPrivacyKey = getResources().getString(R.string.privacy_policy);

        // Each span's range is found by searching the formatted text for its label. For example,
        // in "    Agree to Terms and Privacy" the label "Terms" starts at index 13, so the span
        // covers 13 to 18. indexOf finds the first match, so an earlier copy of the label would
        // get the link instead.
        String formattedText = String.format(policyFullText, pointedPromiseKey, pointedPrivacyKey);
        SpannableString spannableString = new SpannableString(formattedText);

        spannableString.setSpan(new ClickableColorSpan(this, protocolListener, R.color.blue_steel),
                formattedText.indexOf(pointedPromiseKey), formattedText.indexOf(pointedPromiseKey) + pointedPromiseKey.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same lookup for the privacy label. Both spans use the same colour and differ only in
        // their listener.
        spannableString.setSpan(new ClickableColorSpan(this, privacyListener, R.color.blue_steel),
                formattedText.indexOf(pointedPrivacyKey), formattedText.indexOf(pointedPrivacyKey) + pointedPrivacyKey.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the reminder toast from a separate format string with the same two labels. The
     * reminder appears when the box is unticked or when a login button is tapped without it.
     */
    private String getPrivacyNotify() {
        return String.format(getResources().getString(R.string.privacy_toast_notification),
                getResources().getString(R.string.terms_and_conditions), getResources().getString(R.string.privacy_policy));
    }


    private void initFacebookLogin() {
        //初始化facebook回调
        mCallbackManager = CallbackManager.Factory.create();

        // The helper is given the same callback manager that onActivityResult forwards to.
        mFacebookLogin = new FacebookLogin(this, mCallbackManager);
        mFacebookLogin.setSignListener(new FacebookLogin.FacebookSignListener() {
            @Override
            public void facebookLoginError(FacebookException exception) {
                Log.e(TAG, exception.getMessage());
                ToastUtils.showShortToast(mContext, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginFail(JSONObject responseObject, GraphResponse loginResult) {
                ToastUtils.showShortToast(mContext, getString(R.string.login_failed));
            }

            @Override
            public void facebookLoginSuccess(JSONObject responseObject, GraphResponse loginResult) {
                // optString returns an empty string for a missing key, so a response without id or
                // name still reaches syncWithServer.
                String id = responseObject.optString("id");
                String name = responseObject.optString("name");
                // The avatar is a Graph picture address built from the user id and the access
                // token of the request that produced this response.
                String avatar = "https://graph.facebook.com/v8.0/" + id + "/picture?type=large&access_token=" + loginResult.getRequest().getAccessToken().getToken();

                // Facebook logins send the source "1". Google sends the account's own type, and
                // phone logins send Constants.LOGIN_PN_TYPE.
                syncWithServer(name, avatar, id, "1");
            }


        });
    }

    /**
     * 初始化gg登录
     */
    private void initGoogleLogin() {
        mGoogleLogin = new GoogleLogin(this);
        mGoogleLogin.setSignListener(new GoogleLogin.GoogleSignListener() {
            @Override
            public void googleLoginFail(GoogleAccountInfo accountInfo) {
                ToastUtils.showShortToast(mContext, getString(R.string.login_failed));
            }

            @Override
            public void googleLoginSuccess(GoogleAccountInfo accountInfo) {
                // The Google account info supplies all four values for the sync, including the
                // source.
                syncWithServer(accountInfo.getDisplayName(), accountInfo.getPhotoUrl(), accountInfo.getId(), accountInfo.getType());
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mCheckboxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unticking shows the reminder; ticking the box is silent.
                if (!isChecked)
                    ToastUtils.showShortToast(mContext, getPrivacyNotify());
            }
        });

        // One debounced wrapper around this activity serves all four buttons, so the routing
        // happens in onClick by view id.
        SafeClickListener safeClickListener = new SafeClickListener(this);
        mBack.setOnClickListener(safeClickListener);
        mTvFacebookLogin.setOnClickListener(safeClickListener);
        mTvGoogleLogin.setOnClickListener(safeClickListener);
        mTvPhoneNumLogin.setOnClickListener(safeClickListener);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The observer is registered right here, before any login can begin.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        subscribeToModel(loginViewModel);

        mPrivacy.setText(getClickableSpan());
        // The highlight colour sets the background shown while a link span is pressed.
        mPrivacy.setHighlightColor(getResources().getColor(R.color.white_f1));
        // LinkMovementMethod is what lets the ClickableColorSpan links receive taps. Without it,
        // the text would show but not respond.
        mPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Listeners are attached after the bound views are set up, which is why initView runs
        // after ButterKnife.bind.
        initListener();
    }

    /**
     * 登录操作
     */
    private void login(ILoginManager loginManager) {
        // This is the single gate for all three providers: a provider's login() runs only while
        // the box is ticked.
        if (mCheckboxPrivacy.isChecked())
            loginManager.login();
        else
            ToastUtils.showShortToast(mContext, getPrivacyNotify());
    }


    /**
     * 观察下游订阅结果
     */
    private void subscribeToModel(LoginViewModel loginViewModel) {


        loginViewModel.getUserData().observe(this, new LifecycleObserver<User>() {
            @Override
            protected void onDataChanged(@Nullable User user) {

                // Success needs both a non-null user and a non-empty uid. A user whose uid is ""
                // takes the failure branch.
                if (user != null && !TextUtils.isEmpty(user.uid)) {
                    ToastUtils.showShortToast(mContext, getString(R.string.login_success));
                    // RESULT_OK tells the calling screen that a login completed.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else
                    ToastUtils.showShortToast(mContext, getString(R.string.login_failed));
            }

            @Override
            protected void onError(Exception e) {

            }

        });

    }

    /**
     * 一般登录
     *
     * @param userName    用户名
     * @param avatarUrl   头像url
     * @param openId      openId
     * @param loginSource 登录来源
     */
    private void syncWithServer(String userName, String avatarUrl, String openId, String loginSource) {
        // The activity itself and a trailing null are passed through with the four login values.
        loginViewModel.syncWithServer(this, userName, avatarUrl, openId, loginSource, null);
    }

    /**
     * 转发第三方登录的回调结果
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook manager first, whatever its request code. The null
        // check covers a result arriving before initFacebookLogin has run.
        if (mCallbackManager != null)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Code 101 is parsed as a Google sign-in result. Code 1090 passes the returned phone
        // number to the OTP helper, but only when data is present.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            mGoogleLogin.handleSignInResult(this, task);
        } else if (requestCode == 1090 && data != null)
            mOTPLogin.notifyResult(data.getStringExtra("OTP_PHONE_NUM"));
    }

    @Override
    protected boolean isSupportRxBus() {
        // Returns false for the base class's RxBus switch; onRxEvent below has an empty body.
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {

    }

    @Override
    public void onClick(View view) {
        // The view id decides the action: close, or start one of the three providers through the
        // privacy gate in login().
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.txt_fb_login)
            login(mFacebookLogin);
        else if (id == R.id.txt_google_login)
            login(mGoogleLogin);
        else if (id == R.id.txt_phone_num_login)
            login(mOTPLogin);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_login);
        mContext = this;
        ButterKnife.bind(this);
        // initView needs the views bound by ButterKnife on the line above.
        initView();

        initFacebookLogin();
        initGoogleLogin();
        // A successful phone login uses the phone number as both the user name and the open id,
        // with an empty avatar.
        mOTPLogin = new OTPLogin(this, new OTPLogin.PhoneNumSignListener() {
            @Override
            public void phoneNumLoginSuccess(String phoneNum) {
                syncWithServer(phoneNum, "", phoneNum, Constants.LOGIN_PN_TYPE);
            }

            @Override
            public void phoneNumLoginFail(String phoneNum) {
                ToastUtils.showShortToast(mContext, getString(R.string.login_failed));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
