// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin); only what the project
// calls. The sign-in intent opens no Google screen; its result is read by
// GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }

    /**
     * The stand-in keeps no session, so sign-out always succeeds.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
