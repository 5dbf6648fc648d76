/*
 * Gives the system account manager an authenticator for one account type. onCreate builds the
 * authenticator, and onBind hands out that authenticator's binder, through which the account
 * framework makes its calls. The add-account and confirm-credentials requests return null.
 * Property editing, auth tokens, token labels, credential updates and feature checks throw
 * UnsupportedOperationException.
 */
package com.box.module_wangkasual2.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Hosts the authenticator of the app's own account type, the account that MainViewModel.registerSyn
 * adds. The account carries no credentials, so every request that would need one is refused.
 */
public class MyAuthenticationService extends Service {

    /**
     * CloudSwitchActivity builds its Account with this type to look up and change the account's
     * sync setting.
     */
    public static final String ACCOUNT_TYPE = "com.box.module_wangkasual2.account";

    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once per service instance; onBind depends on it being set, which holds because
        // onCreate runs before any bind.
        mAuthenticator = new Authenticator(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind receives the binder of the single authenticator built in onCreate.
        return mAuthenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returns null rather than throwing, unlike the token, label, update and feature
            // calls.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
