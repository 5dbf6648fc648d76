// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin); only what the project
// calls. No Google account can be reached here: the result of a sign-in is the account that the
// host or a test gave to setSignInAccount, or a "sign-in cancelled" ApiException (status 12501,
// as Play services reports it) when none was given.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /**
     * Stand-in only: the Google account that later sign-ins return (null for none).
     */
    public static synchronized void setSignInAccount(GoogleSignInAccount signInAccount) {
        account = signInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (account == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return Tasks.forResult(account);
    }
}
