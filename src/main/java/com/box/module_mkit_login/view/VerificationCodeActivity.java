/*
 * Sends the typed code, together with the pin id from the first step, to the backend. When the
 * backend reports the code verified, it returns the number to the first step and closes. The phone
 * and pin id come from the starting intent and are read once in onCreate; verify makes the call
 * and onDestroy cancels it.
 */
package com.box.module_mkit_login.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.otp.OtpBean2;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.SMSDataRepository;
import com.box.lib_common.base.BaseSwipeBackActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.utils.ToastUtils;
import com.box.module_mkit_login.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone login, second step (/login/view/verificationcodeactivity, extras phone, pinId and
 * jumpType): the user enters the code that was sent to the phone; when the backend confirms it,
 * the number goes back as the extra OTP_PHONE_NUM. A wrong code keeps the screen open.
 */
public class VerificationCodeActivity extends BaseSwipeBackActivity {

    private String mPhone;
    private String mPinId;
    private EditText mEtCode;
    private Subscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verification_code);
        mPhone = getIntent().getStringExtra("phone");
        // Every check sends this pin id from the intent; the copy stored in preferences is not
        // read here.
        mPinId = getIntent().getStringExtra("pinId");
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.login_code_sent, mPhone));
        mEtCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_verify).setOnClickListener(v -> verify(mEtCode.getText().toString().trim()));
    }

    private void verify(String code) {
        // The code goes to the backend as typed, trimmed but not checked locally, so an empty
        // field still makes a call. Each tap starts a new call and replaces the held subscription.
        mSubscription = new SMSDataRepository(this).sendVerifyCode(mPinId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<OtpBean2>() {
                    @Override
                    protected void onResponse(OtpBean2 result) {
                        // Success needs both a reply and its verified flag. The extra key matches
                        // the one the first step forwards to its caller.
                        if (result != null && result.isVerified()) {
                            setResult(RESULT_OK, new Intent().putExtra("OTP_PHONE_NUM", mPhone));
                            finish();
                        } else {
                            ToastUtils.showShortToastRes(VerificationCodeActivity.this, R.string.login_code_wrong);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A network error shows the same wrong-code toast, and the screen stays
                        // open so the user can try again.
                        ToastUtils.showShortToastRes(VerificationCodeActivity.this, R.string.login_code_wrong);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending check so its callbacks cannot finish or toast on a destroyed screen.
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
