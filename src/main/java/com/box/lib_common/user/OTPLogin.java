/*
 * Opens the phone-number login screen through the router with request code 1090. The outcome
 * arrives later through notifyResult and is passed to the PhoneNumSignListener given at
 * construction. The optional argument of login is stored as the phone number and used as the
 * report's from id.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;

public class OTPLogin implements ILoginManager{

    private Activity activity;
    private String phoneNumber;
    private PhoneNumSignListener signListener;

    public OTPLogin(Activity activity, PhoneNumSignListener signListener) {
        this.activity = activity;
        this.signListener = signListener;
    }

    public void notifyResult(String phoneNumber) {
        if (this.signListener != null) {
            // An empty or null number counts as failure. The failure report is sent only when a
            // listener exists, and it uses the stored phoneNumber field, not this argument.
            if (TextUtils.isEmpty(phoneNumber)) {
                this.signListener.phoneNumLoginFail(phoneNumber);
                reportLogin("2");
            } else {
                this.signListener.phoneNumLoginSuccess(phoneNumber);
            }
        }
    }

    /**
     * With a stored number, sends a "login" bean log using the number as from id; otherwise it
     * sends a user-open log without a status.
     */
    public void reportLogin(String succStatus) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_PN_TYPE);
            builder.setFromid(phoneNumber);
            builder.setSuccStatus(succStatus);
            builder.build(activity).sendBeanLog();
        } else {
            new LogReporter.Builder()
                    .build(activity)
                    .sendUserOpenLog("login", Constants.LOGIN_PN_TYPE);
        }
    }

    @Override
    public void login(String... source) {
        // The screen opens before the number is stored and the start is reported, so the report
        // uses this call's number.
        Routers.openLoginView(activity, 1090);
        if (source.length > 0) {
            this.phoneNumber = source[0];
        }
        reportLogin("");
    }

    @Override
    public void loginMain() {
        Routers.openLoginView(activity, 1090);
    }

    @Override
    public void loginWithPhone(String phone) {

    }

    public interface PhoneNumSignListener{
        void phoneNumLoginSuccess(String phoneNum);
        void phoneNumLoginFail(String phoneNum);
    }
}
