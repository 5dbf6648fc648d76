/*
 * Builds the Retrofit service for third-party requests against Constants.YUNO_SURVEY_HOST. It uses
 * the same Gson and RxJava converter setup as the other builders, but its OkHttp client carries
 * only a logging interceptor. There is no cache, no custom timeouts, and no cookie, auth or
 * signing interceptors. The service is built on the first request and cached in this instance.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.api.ThirdPartyAPI;
import com.box.lib_apidata.http.tools.NullOnEmptyConverterFactory;
import com.box.lib_apidata.http.tools.NullStringToEmptyAdapterFactory;
import com.google.gson.ExclusionStrategy;
import com.google.gson.GsonBuilder;
import com.google.gson.FieldAttributes;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CleanThirdRetrofit {

    private Context mContext;

    private OkHttpClient commonHttpClient;

    private Retrofit.Builder retrofitBuilder;

    private ThirdPartyAPI thirdPartyService;

    CleanThirdRetrofit(Context context){
        this.mContext = context.getApplicationContext();
        NullOnEmptyConverterFactory nullOnEmptyConverterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        // Gson skips no fields or classes, and the adapter factory is consulted for every type.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create());
        commonHttpClient = getHttpThirdPartyClient();

        // NullOnEmptyConverterFactory is added first, so Retrofit offers each response body to it
        // before Gson.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(nullOnEmptyConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);
    }

    private OkHttpClient getHttpThirdPartyClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The default level logs nothing until a level is set, so as written this interceptor adds
        // no output.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        httpClient.addInterceptor(logging);
        return httpClient.build();
    }

    /**
     * This getter is public, unlike the other builders' getters. Repeated calls on one instance
     * return the same service.
     */
    public ThirdPartyAPI getThirdPartyService(){
        if(thirdPartyService==null) {
            thirdPartyService = retrofitBuilder
                    .baseUrl(Constants.YUNO_SURVEY_HOST)
                    .client(commonHttpClient).build()
                    .create(ThirdPartyAPI.class);
        }
        return thirdPartyService;
    }
}
