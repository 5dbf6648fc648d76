/*
 * Runs Google Sign-In through a client built in the constructor that requests email, id and
 * profile. login and loginMain only launch the sign-in intent, with request codes 101 and 1001.
 * The hosting activity must pass the resulting Task to handleSignInResult, which saves the email
 * under "gmail", builds a GoogleAccountInfo and notifies the GoogleSignListener. Reports use the
 * source kept by the latest login call. UserAccountManager calls signOut when it clears a Google
 * session.
 */
package com.box.lib_common.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.report.LogReporter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleLogin implements ILoginManager {

    private GoogleSignInClient signInClient;
    private Activity activity;
    private GoogleSignListener signListener;
    private String source;

    public GoogleLogin(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        // GoogleSignInClient:Interface to the Google Sign-In API
        signInClient = GoogleSignIn.getClient(activity, gso);
    }


    /**
     * A null task is ignored. getResult throws ApiException when sign-in failed. A null account
     * produces no callback at all. The failure callback always receives null instead of account
     * info, and failure reports are sent only when a listener is set.
     */
    public void handleSignInResult(Activity activity, Task<GoogleSignInAccount> task) {
        if (task == null) {
            return;
        }
        GoogleSignInAccount account;
        try {
            account = task.getResult(ApiException.class);
            if (account != null) {
                // The email is saved before the listener is notified. UserAccountManager blanks
                // this key on logout and on account deletion.
                SharedPrefUtil.saveString(activity, "gmail",
                        account.getEmail());
                String photoUrl = "";
                // The photo URL is kept only if it starts with "http"; a URI starting with
                // "content:", for example, becomes "".
                if (account.getPhotoUrl() != null && account.getPhotoUrl().toString().startsWith("http")) {
                    photoUrl = account.getPhotoUrl().toString();
                }
                GoogleAccountInfo bean = new GoogleAccountInfo();
                bean.setId(account.getId());
                bean.setDisplayName(account.getDisplayName());
                bean.setPhotoUrl(photoUrl);
                bean.setType(Constants.LOGIN_GP_TYPE);
                if (null != signListener) {
                    signListener.googleLoginSuccess(bean);
                }
            }
        } catch (ApiException e) {
            if (null != signListener) {
                signListener.googleLoginFail(null);
                reportLogin("2");
                reportLoginError(e.getMessage());
            }
        }
    }

    /**
     * Sign-out completes asynchronously and its result is only logged. The listener is bound to
     * the activity, so it is dropped if that activity stops first.
     */
    public void signOut() {
        if (signInClient != null) {
            signInClient.signOut().addOnCompleteListener(activity, task -> {
                Log.d("GoogleLogin", "success");
            });
        }
    }

    public void reportLogin(String succStatus){
        if (!TextUtils.isEmpty(source)) {
            LogReporter.Builder builder = new LogReporter.Builder();
            builder.setAct("login");
            builder.setServiceState(Constants.LOGIN_GP_TYPE);
            builder.setFromid(source);
            builder.setSuccStatus(succStatus);
            builder.build(activity).sendBeanLog();
        } else {
            new LogReporter.Builder()
                    .build(activity)
                    .sendUserOpenLog("login", Constants.LOGIN_GP_TYPE);
        }
    }

    public void reportLoginError(String msg){
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("act_login_error");
        builder.setServiceState(Constants.LOGIN_GP_TYPE);
        builder.setFromid(source + ";" + msg);
        builder.build(activity).sendBeanLog();
    }

    public void setSignListener(GoogleSignListener signListener) {
        this.signListener = signListener;
    }


    @Override
    public void login(String... source) {
        if (source.length > 0) {
            this.source = source[0];
        }
        // The start is reported before the sign-in screen opens.
        reportLogin("");
        Intent signInIntent = signInClient.getSignInIntent();
        // The host's onActivityResult must recognise request code 101 and pass the result on to
        // handleSignInResult.
        activity.startActivityForResult(signInIntent, 101);
    }

    @Override
    public void loginMain() {
        // Unlike login, this ignores any source, reports service state "1" instead of the Google
        // type constant, and uses request code 1001.
        new LogReporter.Builder()
                .build(activity)
                .sendUserOpenLog("login", "1");
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, 1001);
    }

    @Override
    public void loginWithPhone(String phone) {

    }

    public interface GoogleSignListener{
        void googleLoginSuccess(GoogleAccountInfo accountInfo);
        void googleLoginFail(GoogleAccountInfo accountInfo);
    }
}
