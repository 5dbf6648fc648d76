/*
 * Takes a mobile number, checks its form locally, asks the backend to send a code to it and hands
 * over to the code screen. sendCode stores the returned pin id through LoginPrefs and passes it
 * with the number to the code screen, which it opens for REQUEST_VERIFY. onActivityResult forwards
 * a successful result from there unchanged to this screen's caller and then closes. onDestroy
 * drops any pending send call.
 */
package com.box.module_mkit_login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SMSDataRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_mkit_login.util.LoginPrefs;
import com.box.module_mkit_login.R;

import java.util.regex.Pattern;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone login, first step (/login/views/loginactivity, OTPLogin opens it for a result): the user
 * enters a mobile number and the backend sends a code to it; the code screen checks it. A checked
 * number comes back to the caller as the extra OTP_PHONE_NUM.
 */
public class OTPPhoneNumActivity extends BaseSwipeBackActivity {
    /**
     * Request code that ties the code screen's answer back to onActivityResult; results with any
     * other request code are ignored there.
     */
    private static final int REQUEST_VERIFY = 1091;
    /** An Indian mobile number without its country code, as LoginAwardActivity.checkValidation reads it. */
    private static final Pattern PHONE = Pattern.compile("^[6789]\\d{9}$");

    private EditText mEtPhone;
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_phone);
        mEtPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendCode(mEtPhone.getText().toString().trim()));
    }

    private void sendCode(String phone) {
        // The number must be exactly ten digits, the first being 6 to 9: "9876543210" passes,
        // while "5876543210" and "+919876543210" fail and show the invalid-number toast without
        // any network call.
        if (!PHONE.matcher(phone).matches()) {
            ToastUtils.showShortToastRes(this, R.string.login_phone_invalid);
            return;
        }
        mSubscription = new SMSDataRepository(this).sendPhoneNum(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<OtpBean2>() {
                    @Override
                    protected void onResponse(OtpBean2 sent) {
                        // A reply without a pin id is treated like a failure, since the code check
                        // cannot run without it.
                        if (sent == null || TextUtils.isEmpty(sent.getPinId())) {
                            ToastUtils.showShortToastRes(OTPPhoneNumActivity.this, R.string.login_send_code_failed);
                            return;
                        }
                        // The pin id is kept both in preferences and as an extra for the code
                        // screen.
                        LoginPrefs.savePinId(OTPPhoneNumActivity.this, sent.getPinId());
                        Routers.openVerificationCode(OTPPhoneNumActivity.this, phone, sent.getPinId(), REQUEST_VERIFY, 0);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showShortToastRes(OTPPhoneNumActivity.this, R.string.login_send_code_failed);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed code screen leaves this screen open for another try. Only
        // RESULT_OK is passed on, with the code screen's intent still holding OTP_PHONE_NUM.
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending call so its callbacks do not toast or open screens after this activity
        // is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent rxEvent) {
    }
}
