/*
 * Hands out one lazily created Retrofit service per backend interface for the whole process. Each
 * getter uses double-checked locking on a volatile static field. The first caller builds a fresh
 * CleanRetrofit, or a CleanHoroRetrofit or CleanThirdRetrofit for horoscope and third-party calls,
 * from the application context, and keeps only the one service it asks for. Later callers get the
 * cached instance. Because every service comes from its own builder object, each has its own
 * OkHttp clients, although CleanRetrofit's disk cache is static and shared.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.box.lib_apidata.api.AccountAPI;
import com.box.lib_apidata.api.AdAPI;
import com.box.lib_apidata.api.AwardApI;
import com.box.lib_apidata.api.CommonAPI;
import com.box.lib_apidata.api.ConfigAPI;
import com.box.lib_apidata.api.HoroscopeAPI;
import com.box.lib_apidata.api.LogAPI;
import com.box.lib_apidata.api.MessageApI;
import com.box.lib_apidata.api.PushAPI;
import com.box.lib_apidata.api.SMSServiceApi;
import com.box.lib_apidata.api.ShareAPI;
import com.box.lib_apidata.api.ThirdPartyAPI;

public class ApiClient {

    /**
     * Every field is volatile, so a reference published inside the synchronized block is seen
     * fully built by threads that skip the lock on the fast path.
     */
    private static volatile CommonAPI sCommonAPI = null;

    private static volatile AwardApI sAwardApI = null;

    private static volatile PushAPI sPushAPI = null;

    private static volatile ShareAPI sShareAPI = null;

    private static volatile AdAPI adAPI = null;

    private static volatile MessageApI messageApI = null;

    private static volatile ConfigAPI configAPI = null;

    private static volatile HoroscopeAPI horoscopeAPI = null;

    private static volatile SMSServiceApi smsServiceAPI = null;

    private static volatile LogAPI LOG_SINGLETON = null;

    private static volatile AccountAPI sAccountAPI = null;

    private static volatile ThirdPartyAPI thirdPartyAPI = null;

    /**
     * Private constructor, so only the static getters are used.
     */
    private ApiClient() {
    }

    /**
     * The context only matters on the first call; later calls ignore it and return the cached
     * service. For example, if two threads race here and both see null, one enters the lock and
     * builds. The other then re-checks, sees the field set, and returns it without building a
     * second client.
     */
    public static AccountAPI getAccountService(Context context) {
        if (sAccountAPI == null) {
            synchronized (AccountAPI.class) {
                if (sAccountAPI == null) {
                    // Using the application context keeps the long-lived cached service from
                    // holding a shorter-lived context.
                    sAccountAPI = new CleanRetrofit(context.getApplicationContext()).getAccountService();
                }
            }
        }

        return sAccountAPI;
    }


    public static AdAPI getAdService(Context context){
        if (adAPI == null){
            synchronized (AdAPI.class){
                if (adAPI == null) {
                    adAPI = new CleanRetrofit(context.getApplicationContext()).getAdService();
                }
            }
        }
        return adAPI;
    }

    public static AwardApI getAwardService(Context context) {
        if (sAwardApI == null) {
            synchronized (AwardApI.class) {
                if (sAwardApI == null) {
                    sAwardApI = new CleanRetrofit(context.getApplicationContext()).getAwardService();
                }
            }
        }
        return sAwardApI;
    }

    public static ConfigAPI getConfigService(Context context){
        if (configAPI == null){
            synchronized (CommonAPI.class){
                if (configAPI == null) {
                    configAPI = new CleanRetrofit(context.getApplicationContext()).getConfigService();
                }
            }
        }
        return configAPI;
    }

    public static HoroscopeAPI getHoroscopeService(Context context){
        if (horoscopeAPI == null){
            synchronized (HoroscopeAPI.class){
                if (horoscopeAPI == null) {
                    // Horoscope calls use a different builder, with its own host and auth
                    // interceptor, instead of the CleanRetrofit setup.
                    horoscopeAPI = new CleanHoroRetrofit(context.getApplicationContext()).getHoroscopeService();
                }
            }
        }
        return horoscopeAPI;
    }

    public static LogAPI getLogService(Context context) {
        if (LOG_SINGLETON == null) {
            synchronized (LogAPI.class) {
                if (LOG_SINGLETON == null) {
                    LOG_SINGLETON = new CleanRetrofit(context.getApplicationContext()).getLogService();
                }
            }
        }
        return LOG_SINGLETON;
    }

    public static MessageApI getMessageService(Context context){
        if (messageApI == null){
            synchronized (MessageApI.class){
                if (messageApI == null) {
                    messageApI = new CleanRetrofit(context.getApplicationContext()).getMessageService();
                }
            }
        }
        return messageApI;
    }

    public static PushAPI getPushService(Context context) {
        if (sPushAPI == null) {
            synchronized (PushAPI.class) {
                if ( sPushAPI == null) {
                    sPushAPI = new CleanRetrofit(context.getApplicationContext()).getPushService();
                }
            }
        }

        return sPushAPI;
    }

    /**
     * Returns CommonAPI, which CleanRetrofit binds to BASE_URL and its signing client.
     */
    public static CommonAPI getService(Context context) {
        if (sCommonAPI == null) {
            synchronized (CommonAPI.class) {
                if (sCommonAPI == null) {
                    sCommonAPI = new CleanRetrofit(context.getApplicationContext()).getService();
                }
            }
        }

        return sCommonAPI;
    }

    public static ShareAPI getShareService(Context context){
        if (sShareAPI == null){
            synchronized (ShareAPI.class){
                if (sShareAPI == null){
                    sShareAPI = new CleanRetrofit(context.getApplicationContext()).getShareService();
                }
            }
        }
        return sShareAPI;
    }

    public static SMSServiceApi getSmsService(Context context) {
        if(smsServiceAPI == null) {
            synchronized (SMSServiceApi.class) {
                if (smsServiceAPI == null) {
                    // The SMS service is built on CleanRetrofit's plain client and SMS_URL, which
                    // has no test-build override.
                    smsServiceAPI = new CleanRetrofit(context.getApplicationContext()).getSmsService();
                }
            }
        }
        return smsServiceAPI;
    }

    public static ThirdPartyAPI getThirdPartyService(Context context){
        if (thirdPartyAPI == null){
            synchronized (ThirdPartyAPI.class){
                if (thirdPartyAPI == null) {
                    // Third-party calls go through CleanThirdRetrofit, whose client has none of
                    // the app's parameter, cookie or signing interceptors.
                    thirdPartyAPI = new CleanThirdRetrofit(context.getApplicationContext()).getThirdPartyService();
                }
            }
        }
        return thirdPartyAPI;
    }

}
