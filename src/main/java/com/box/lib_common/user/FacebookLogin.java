/*
 * Drives a Facebook sign-in with the public_profile read permission, then fetches the signed-in
 * user's profile through a Graph "me" request and passes the result to a FacebookSignListener.
 * login stores an optional source tag, sends a start report, starts the LoginManager flow and
 * registers the result callback on the CallbackManager given to the constructor. The listener must
 * be set with setSignListener first; otherwise success, failure and error are dropped and no
 * failure reports are sent. Both report methods read the stored source, so the source from the
 * latest login call labels every report. A cancelled sign-in does nothing.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_common.report.LogReporter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import org.json.JSONObject;

public class FacebookLogin implements ILoginManager {
    private Activity activity;
    private CallbackManager callbackManager;
    private FacebookSignListener signListener;
    private String source;


    public static void logOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    public FacebookLogin(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;
    }

    /**
     * Each call registers a new callback on the shared LoginManager. On success, the access token
     * drives an asynchronous Graph "me" request, and the completion of that request picks
     * facebookLoginSuccess or facebookLoginFail.
     */
    public void registerCallback(CallbackManager callbackManager){
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                //获取用户数据
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                    // The profile request counts as failed whenever response.getError() is non-null. The
                    // failure report is sent only when a listener is set.
                    if (response.getError() != null) {
                        if (null != signListener) {
                            signListener.facebookLoginFail(object, response);
                            reportLogin("2");
                        }
                    }
                    else {
                        if(null != signListener) {
                            signListener.facebookLoginSuccess(object, response);
                        }
                    }
                });
                // The request runs asynchronously, so onSuccess returns before the listener hears
                // anything.
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            // A sign-in error is passed to the listener and then reported twice: once as a failed
            // login with status "2", and once as an error carrying the exception message.
            @Override
            public void onError(FacebookException error) {
                if(null != signListener){
                    signListener.facebookLoginError(error);
                    reportLogin("2");
                    reportLoginError(error.getMessage());
                }

            }
        });
    }

    /**
     * With a non-empty source, sends a "login" bean log tagged with the Facebook login type, the
     * source as from id, and the given status ("" marks the start and "2" a failure in this
     * class). Without a source it falls back to a user-open log that has no status, so a failure
     * with no source is logged the same way as a start.
     */
    public void reportLogin(String succStatus){
        if (!TextUtils.isEmpty(source)) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_FB_TYPE);
            builder.setFromid(source);
            builder.setSuccStatus(succStatus);
            builder.build(activity).sendBeanLog();
        } else {
            new LogReporter.Builder()
                    .build(activity)
                    .sendUserOpenLog("login", Constants.LOGIN_FB_TYPE);
        }
    }

    /**
     * The source is concatenated as is, so with no stored source and message "x" the from id is
     * "null;x".
     */
    public void reportLoginError(String msg){
        Log.d("facelogin", msg);
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("act_login_error");
        builder.setServiceState(Constants.LOGIN_FB_TYPE);
        builder.setFromid(source + ";" + msg);
        builder.build(activity).sendBeanLog();
    }

    public void setSignListener(FacebookSignListener signListener) {
        this.signListener = signListener;
    }

    /**
     * Only the first argument is used. With no arguments, source keeps the value from an earlier
     * call.
     */
    @Override
    public void login(String... source) {
        if (source.length > 0) {
            this.source = source[0];
        }
        // The start is reported before the Facebook flow opens, using the source that was just
        // stored.
        reportLogin("");
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
        registerCallback(callbackManager);
    }

    /**
     * Facebook offers no separate main or phone login, so this and loginWithPhone do nothing.
     */
    @Override
    public void loginMain() {

    }

    @Override
    public void loginWithPhone(String phone) {

    }

    public interface FacebookSignListener{
        void facebookLoginError(FacebookException exception);
        void facebookLoginSuccess(JSONObject jsonObject, GraphResponse graphResponse);
        void facebookLoginFail(JSONObject jsonObject, GraphResponse graphResponse);
    }
}
