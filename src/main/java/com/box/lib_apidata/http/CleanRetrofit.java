/*
 * Builds and caches the Retrofit services for the app's own backends. The constructor picks the
 * base URLs, switching most of them to test hosts for test builds, and sets up a disk cache shared
 * by all instances. It also creates two OkHttp clients that differ only in whether request-signing
 * interceptors are added. Each package-private getter then builds its service once on the shared
 * Retrofit.Builder, pairing a base URL with either the plain or the signing client. ApiClient
 * calls one getter per new instance and keeps the result.
 */
package com.box.lib_apidata.http;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.api.AccountAPI;
import com.box.lib_apidata.api.AdAPI;
import com.box.lib_apidata.api.AwardApI;
import com.box.lib_apidata.api.CommonAPI;
import com.box.lib_apidata.api.ConfigAPI;
import com.box.lib_apidata.api.LogAPI;
import com.box.lib_apidata.api.MessageApI;
import com.box.lib_apidata.api.PushAPI;
import com.box.lib_apidata.api.SMSServiceApi;
import com.box.lib_apidata.api.ShareAPI;
import com.box.lib_apidata.http.interceptor.AddBasicParamsInterceptor;
import com.box.lib_apidata.http.interceptor.AddCookiesInterceptor;
import com.box.lib_apidata.http.interceptor.AddHeaderInterceptor;
import com.box.lib_apidata.http.interceptor.AuthorizationInterceptor;
import com.box.lib_apidata.http.interceptor.ReceivedCookiesInterceptor;
import com.box.lib_apidata.http.interceptor.RequestEncryptInterceptor;
import com.box.lib_apidata.http.interceptor.SignHeaderInterceptor;
import com.box.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.box.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanRetrofit {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the largest size the HTTP response cache may grow to on
     * disk.
     */
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024;

    /**
     * These instance fields start from the release constants. The constructor may overwrite most
     * of them with test hosts before any service is built.
     */
    String SMS_URL = Constants.SMS_URL;
    String BASE_URL = Constants.BASE_URL;
    String LOG_URL = Constants.LOG_URL;
    String AWARD_URL = Constants.AWARD_URL;
    String PUSH_URL = Constants.PUSH_URL;
    String SHARE_URL = Constants.SHARE_URL;
    String AD_URL = Constants.AD_URL;
    String MINTEGRAL_CALLBACK_URL = Constants.MINTEGRAL_CALLBACK_URL;
    String CONFIG_URL = com.box.lib_apidata.Constants.CONFIG_URL;
    String MESSAGE_URL = Constants.MESSAGE_URL;
    String ACCOUNT_URL = Constants.ACCOUNT_URL;
    private Context mContext;

    /**
     * The cache is static, so every CleanRetrofit instance and both of its clients use the same
     * cache directory. The first constructor call creates it and it is kept for the process.
     */
    private static Cache cache = null;

    private OkHttpClient commonHttpClient;
    private OkHttpClient signHttpClient;

    private Retrofit.Builder retrofitBuilder;

    private CommonAPI service;

    private ConfigAPI configService;

    private LogAPI logService;

    private AwardApI awardService;

    private PushAPI pushService;

    private ShareAPI shareService;

    private AdAPI adService;

    private MessageApI messageService;

    private SMSServiceApi smsService;

    private AccountAPI accountservice;

    /**
     * The constructor must finish before any getter runs, since the getters read the URLs, clients
     * and builder set here.
     */
    CleanRetrofit(Context context) {
        this.mContext = context.getApplicationContext();

        if ( cache == null ) {
            cache = new Cache(mContext.getCacheDir(), CACHE_SIZE_BYTES);
        }
        // A version string ending in .111 selects the test hosts: 1.2.111 does, and 1.2.11 does
        // not. SMS_URL, ACCOUNT_URL and MINTEGRAL_CALLBACK_URL are not switched here and keep
        // their release values.
        if(Constants.APP_VER.endsWith(".111")){
            BASE_URL = Constants.BASE_URL_TEST;
            LOG_URL = Constants.LOG_URL_TEST;
            AWARD_URL = Constants.AWARD_URL_TEST;
            PUSH_URL = Constants.PUSH_URL_TEST;
            AD_URL = Constants.AD_URL_TEST;
            SHARE_URL = Constants.SHARE_URL_TEST;
            MESSAGE_URL = Constants.MESSAGE_URL_TEST;
            CONFIG_URL = Constants.TEST_CONFIG_URL;
        }
        NullOnEmptyConverterFactory nullOnEmptyConverterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();

        // The strategy skips nothing, so Gson maps every field. Null-string handling comes from
        // the registered adapter factory.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create());

        // Two clients share the same cache. The plain one serves the config, log, share, message,
        // SMS and account services, and the signing one serves the common, award, push and ad
        // services.
        commonHttpClient = getHttpClient(false);

        signHttpClient = getHttpClient(true);

        // The builder is shared by every getter, so each getter must set its own baseUrl and
        // client before build(), because the builder keeps whatever was set last.
        // NullOnEmptyConverterFactory is added before Gson, so Retrofit offers each body to it
        // first.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(nullOnEmptyConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);
    }

    /**
     * Interceptors run in the order added: basic params, received cookies and outgoing cookies
     * first. The signing client then adds encryption, authorization and sign headers. The extra
     * headers and logging come last, so logging sees the request as finally built.
     */
    private OkHttpClient getHttpClient(boolean useSign) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.cache(cache);
        httpClient.connectTimeout(30L, TimeUnit.SECONDS);
        httpClient.readTimeout(30L, TimeUnit.SECONDS);
        httpClient.writeTimeout(30L,TimeUnit.SECONDS);
        // The pool keeps at most 5 idle connections, each for up to 60 seconds, and each client
        // gets its own pool.
        httpClient
                .connectionPool(new ConnectionPool(
                        5,
                        60L,
                        TimeUnit.SECONDS
                ));

        httpClient.addInterceptor(new AddBasicParamsInterceptor(mContext));
        httpClient.addInterceptor(new ReceivedCookiesInterceptor(mContext));
        httpClient.addInterceptor(new AddCookiesInterceptor(mContext));
        // signing interceptors are only added when an app key and secret are configured
        if (useSign && !TextUtils.isEmpty(Constants.APP_KEY) && !TextUtils.isEmpty(Constants.SECRET)) {
            // If useSign is true but either constant is empty, this block is skipped and the
            // signing client ends up with the same chain as the plain one.
            httpClient.addInterceptor(new RequestEncryptInterceptor());
            httpClient.addInterceptor(new AuthorizationInterceptor(mContext));
            httpClient.addInterceptor(new SignHeaderInterceptor(mContext));
        }
        // The logger is created with OkHttp's default level, which logs nothing until a level is
        // set.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        httpClient.addInterceptor(new AddHeaderInterceptor());
        httpClient.addInterceptor(logging);
        return httpClient.build();
    }

    CommonAPI getService() {
        // The service is lazily built and cached in this instance, and every getter below follows
        // the same pattern.
        if (service == null) {
            service = retrofitBuilder
                    .baseUrl(BASE_URL)
                    .client(signHttpClient).build()
                    .create(CommonAPI.class);
        }
        return service;
    }

    /**
     * The config service uses the plain client and CONFIG_URL, which switches to TEST_CONFIG_URL
     * for test builds.
     */
    ConfigAPI getConfigService() {
        if (configService == null) {
            configService = retrofitBuilder
                    .baseUrl(CONFIG_URL)
                    .client(commonHttpClient).build()
                    .create(ConfigAPI.class);
        }
        return configService;
    }

    LogAPI getLogService() {
        if (logService == null) {
            logService = retrofitBuilder
                    .baseUrl(LOG_URL)
                    .client(commonHttpClient).build()
                    .create(LogAPI.class);
        }
        return logService;
    }

    AwardApI getAwardService() {
        if (awardService == null) {
            awardService = retrofitBuilder
                    .baseUrl(AWARD_URL)
                    .client(signHttpClient).build()
                    .create(AwardApI.class);
        }
        return awardService;
    }

    PushAPI getPushService() {
        if (pushService == null) {
            pushService = retrofitBuilder
                    .baseUrl(PUSH_URL)
                    .client(signHttpClient).build()
                    .create(PushAPI.class);
        }
        return pushService;
    }

    ShareAPI getShareService(){
        if (shareService == null){
            shareService = retrofitBuilder
                    .baseUrl(SHARE_URL)
                    .client(commonHttpClient).build()
                    .create(ShareAPI.class);
        }
        return shareService;
    }

    AdAPI getAdService(){
        if (adService == null){
            adService = retrofitBuilder
                    .baseUrl(AD_URL)
                    .client(signHttpClient).build()
                    .create(AdAPI.class);
        }
        return adService;
    }

    MessageApI getMessageService(){
        if (messageService == null){
            messageService = retrofitBuilder
                    .baseUrl(MESSAGE_URL)
                    .client(commonHttpClient).build()
                    .create(MessageApI.class);
        }
        return messageService;
    }

    /**
     * SMS_URL has no test override, so SMS requests reach the same host in every build.
     */
    SMSServiceApi getSmsService() {
        if (smsService == null) {
            smsService = retrofitBuilder
                    .baseUrl(SMS_URL)
                    .client(commonHttpClient).build()
                    .create(SMSServiceApi.class);
        }
        return smsService;
    }

    AccountAPI getAccountService() {
        if (accountservice == null) {
            accountservice = retrofitBuilder
                    .baseUrl(ACCOUNT_URL)
                    .client(commonHttpClient).build()
                    .create(AccountAPI.class);
        }
        return accountservice;
    }

}
