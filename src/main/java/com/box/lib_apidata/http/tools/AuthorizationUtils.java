/*
 * Supplies the credentials that network calls need and sends a one-time attribution report.
 * getAccessToken and getUserInfo block on Retrofit calls and cache their results in shared
 * preferences, so a stored token or uid is reused until it is empty or a refresh is forced.
 * getUserInfo also raises the "new user" preference flag that sendRozDhanMitegralNewDeviceStat
 * later reads together with a first-install flag, so that report is sent at most once per install,
 * after a new user is seen. Both synchronized methods lock on the same class object, so a token
 * refresh and a user lookup never run at the same time.
 */
package com.box.lib_apidata.http.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorizationUtils {

    //更新AccessToken
    public static synchronized String getAccessToken(Context applicationContext, String key, boolean forceUpdate) throws IOException {
        Context context = applicationContext.getApplicationContext();
        // Tokens are cached per key: a key of "main" is stored under "main_access_token", and a
        // missing entry reads as an empty string.
        String accessToken = SharedPrefUtil.getString(context, key + "_access_token", "");
        // A network fetch happens only when nothing is cached or forceUpdate is true. The request
        // runs synchronously on the calling thread, so callers must stay off the main thread.
        if (TextUtils.isEmpty(accessToken) || forceUpdate) {
            BaseEntity<String> baseEntity = ApiClient.getService(context).getAccessToken().execute().body();
            // A null body keeps the previously cached token, which may itself be empty.
            if (baseEntity != null) {
                // The server's data is stored and returned as is, even when it is empty.
                SharedPrefUtil.saveString(context, key + "_access_token", baseEntity.getData());
                return baseEntity.getData();
            } else {
                return accessToken;
            }
        }
        return accessToken;
    }

    public static synchronized String getUserInfo(Context applicationContext) throws IOException {
        // A non-empty stored uid short-circuits the lookup. Only when none is stored is the server
        // queried with the device id.
        String uid = CheckUtils.isUidInitialized(applicationContext);
        if (TextUtils.isEmpty(uid)) {
            String deviceId = CheckUtils.getDID(applicationContext);
            BaseEntity<User> response = ApiClient.getService(applicationContext).queryUserInfo(APPPathUtils.getAppPath(), deviceId).execute().body();
            // A missing body is raised as IOException, so the caller sees the same failure type as
            // for a network error.
            if (response == null) {
                throw new IOException("user is null");
            }
            // The returned user is persisted before its uid is checked, so the stored user data
            // reflects the response even when the method then throws.
            new UserDataRepository(applicationContext).saveUserData(response.getData());
            uid = response.getData().getUid();
            // Empty uids, the default uid and uids starting with "temp-" are all rejected. For
            // example, "temp-42" throws "user id is null".
            if (TextUtils.isEmpty(uid) || uid.equals(Constants.DEFAULT_UID) || uid.startsWith("temp-")) {
                throw new IOException("user id is null");
            } else {
                // IS_NEW_DEVICE is set from the response for every accepted uid. The preference
                // flag is only ever set to true here, and nothing in this class clears it.
                Constants.IS_NEW_DEVICE = response.getData().isNewUser();
                if (response.getData().isNewUser()) {
                    Log.d("mintegral", "is new user");
                    SharedPrefUtil.saveBoolean(applicationContext, "new_user_to_mintegral", true);
                }
                return uid;
            }

        } else {
            return uid;
        }
    }


    private static void sendKhelogMitegralNewDeviceStat(Context applicationContext) {
        Context context = applicationContext;

        // The report is sent only when PUB_CHANEL equals "1043"; every other channel returns at
        // once.
        if (!Constants.PUB_CHANEL.equals("1043")) {
            return;
        }

        // The first-install flag defaults to true, so an install that has never stored it counts
        // as first.
        boolean isFirstInstall =
                SharedPrefUtil.getBoolean(
                        context,
                        "first_install_to_mintegral",
                        true
                );

        if (isFirstInstall) {
            // The request runs on an IO thread and its result is delivered on the main thread.
            // Success only writes a log line, and failures are ignored.
            ApiClient.getService(context)
                    .attribution(
                            Constants.ADID
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe(new DefaultSubscriber<BaseEntity>() {
                        @Override
                        protected void onResponse(BaseEntity baseEntity) {
                            Log.d("mintegral", "attribution res is success ");
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
            // The flag is cleared right after subscribing, without waiting for the result, so a
            // failed request is not repeated on later calls.
            SharedPrefUtil.saveBoolean(
                    context,
                    "first_install_to_mintegral",
                    false
            );
        }
    }

    /**
     * Unlike the private variant, this one needs both the new-user flag set by getUserInfo and the
     * first-install flag, and it applies no channel check.
     */
    public static void sendRozDhanMitegralNewDeviceStat(Context applicationContext) {
        Context context = applicationContext;
        boolean isNewUser =
                SharedPrefUtil.getBoolean(
                        context,
                        "new_user_to_mintegral",
                        false
                );

        boolean isFirstInstall =
                SharedPrefUtil.getBoolean(
                        context,
                        "first_install_to_mintegral",
                        true
                );

        if (isFirstInstall && isNewUser) {
            ApiClient.getService(context)
                    .attribution(
                            Constants.ADID
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                            AndroidSchedulers.mainThread()
                    )
                    .subscribe(new DefaultSubscriber<BaseEntity>() {
                        @Override
                        protected void onResponse(BaseEntity baseEntity) {
                            Log.d("mintegral", "attribution res is success ");
                        }

                        @Override
                        protected void onFailure(Exception e) {

                        }
                    });
            SharedPrefUtil.saveBoolean(
                    context,
                    "first_install_to_mintegral",
                    false
            );
        }
    }

}
