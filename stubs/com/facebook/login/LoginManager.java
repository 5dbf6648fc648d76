// Stand-in for the Facebook SDK (com.facebook.login); only what the project calls. No Facebook
// app can be reached here: a login signs in with the account that the host or a test gave to
// setSignInAccount, and reports a cancel when none was given. The result goes to the callback
// registered last, on the main thread, after the login call returns (the SDK also answers later,
// once its login screen closes).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private static AccessToken accountToken;
    private static JSONObject accountProfile;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Stand-in only: the Facebook account that later logins sign in with (null for none). The
     * profile is what the Graph "me" request returns for its token, e.g. {"id":..,"name":..}.
     */
    public static synchronized void setSignInAccount(AccessToken token, JSONObject profile) {
        accountToken = token;
        accountProfile = profile;
    }

    /**
     * Stand-in only: the profile of the given account when the token is its token, else null.
     */
    public static synchronized JSONObject getProfileFor(AccessToken token) {
        if (token == null || accountToken == null || !accountToken.getToken().equals(token.getToken())) {
            return null;
        }
        return accountProfile;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> target = callback;
            if (target == null) {
                return;
            }
            AccessToken token;
            synchronized (LoginManager.class) {
                token = accountToken;
            }
            if (token == null) {
                target.onCancel();
            } else {
                target.onSuccess(new LoginResult(token));
            }
        });
    }

    /**
     * The stand-in keeps no session, so there is nothing to clear.
     */
    public void logOut() {
    }
}
