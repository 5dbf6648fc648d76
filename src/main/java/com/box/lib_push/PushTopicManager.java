/*
 * Keeps the device's Firebase topic subscriptions in line with the list
 * PushHandler.registerPushTopics stored under "gcm". onTokenRefreshed saves the new token and
 * resends device info, then calls updateTopicSubscriptions with the stored list.
 * updateTopicSubscriptions first unsubscribes from the full set of topics for every LangEnum
 * language, then subscribes to the given list.
 */
package com.box.lib_push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.DeviceAndUserBean;
import com.box.lib_apidata.enums.LangEnum;
import com.box.lib_apidata.utils.SharedPrefStrListUtil;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.user.UserAccountManager;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PushTopicManager {


    /**
     * On success "sentTokenToServer" is set to true. Any exception sets it to false instead.
     */
    public static void onTokenRefreshed(Context context,String token){
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        try {

            // The stored device bean is looked up using the saved uid string as the key. With no
            // bean, the device info is not resent, but the token is still saved.
            DeviceAndUserBean bean = (DeviceAndUserBean)SharedPrefUtil.getObject(context,SharedPrefUtil.getString(context,"uid",""));
            if (bean != null) {
                bean.setFcmToken(token);
                UserAccountManager.getInstance().sendDeviceInfo(bean);
            }
            Log.d("box_push", "GCM Registration Token received");
            SharedPrefUtil.saveString(context,"gcmtoken",token);
            List<String> topicsStr = SharedPrefStrListUtil.getStrListValue(context, "gcm");
            updateTopicSubscriptions(context, topicsStr);
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d("box_push", "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // The local "registrationComplete" broadcast goes out whether the refresh succeeded or
        // failed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
    }

    public static void updateTopicSubscriptions(Context context,List<String> topicsStr) throws IOException {

        // A null or empty list returns before any unsubscribing, so existing subscriptions stay as
        // they are.
        if (topicsStr == null || topicsStr.size() == 0) return;
        String fix = "";
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =  packageManager.getPackageInfo(packageName,0);
            String versionName = packageInfo.versionName;
            // A versionName ending in ".111" adds a "test_" prefix to every topic. Any failure to
            // read the version leaves the prefix empty.
            if (versionName.endsWith(".111")){
                fix = "test_";
            }

        }   catch (PackageManager.NameNotFoundException e){
            Log.e("box_push","initgcm: null version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseMessaging pubSub = FirebaseMessaging.getInstance();
        List<String> allTopicsStr = new ArrayList<>();
        String defTopic = Constants.APP_NAME + "_II";
        List<String> langTopics = listLanguageTopicSuffixes();
        // Each language adds five topics, so for example three LangEnum values give 15 topics plus
        // the package topic, 16 unsubscribes in all.
        for (String langCode : langTopics) {
            allTopicsStr.add(defTopic+langCode);
            allTopicsStr.add(Constants.AWARD_TOPIC+langCode);
            allTopicsStr.add(Constants.GAME_TOPIC+langCode);
            allTopicsStr.add(Constants.STEPS_TOPIC+langCode);
            allTopicsStr.add(Constants.INVITE_TOPIC+langCode);
        }
        String apkKeyTopic = Constants.APP_PACKAGENAME +"_" + Constants.PUB_CHANEL + "_" + Constants.APP_VER;
        allTopicsStr.add(apkKeyTopic);
        for (String topicstr : allTopicsStr) {
            Log.i("box_push", "un_subscribeTopics:---->> " + fix + topicstr);
            pubSub.unsubscribeFromTopic("/topics/"+fix+topicstr);
        }
        // The given topics are then subscribed again under "/topics/" with the same prefix.
        for (String topicstr : topicsStr) {
            Log.i("box_push", "subscribeTopics:----->" + fix + topicstr);
            pubSub.subscribeToTopic("/topics/"+fix+topicstr);
        }
    }

    /**
     * Returns "_n_" plus each LangEnum code, the same suffix form registerPushTopics uses for the
     * current language.
     */
    private static List<String> listLanguageTopicSuffixes() {
        List<String>languageTopicSuffixes = new ArrayList<>();
        for (LangEnum langCode : LangEnum.values()) {
            languageTopicSuffixes.add("_n_"+langCode.getCode());
        }
        return languageTopicSuffixes;
    }

}
