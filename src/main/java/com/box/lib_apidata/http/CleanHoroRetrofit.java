/*
 * Builds the Retrofit service for horoscope requests against Constants.HOROSCOPE_HOST. The
 * constructor prepares Gson and RxJava adapters plus an OkHttp client that adds basic-auth
 * credentials to each request. getHoroscopeService then builds the service once and caches it in
 * this instance. Unlike CleanRetrofit's clients, this client sets no cache, timeouts or app
 * interceptors.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.api.HoroscopeAPI;
import com.box.lib_apidata.http.interceptor.BasicAuthInterceptor;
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

public class CleanHoroRetrofit {

    private Context mContext;

    private OkHttpClient commonHttpClient;

    private Retrofit.Builder retrofitBuilder;

    private HoroscopeAPI horoscopeService;

    CleanHoroRetrofit(Context context){
        this.mContext = context.getApplicationContext();
        NullOnEmptyConverterFactory nullOnEmptyConverterFactory = new NullOnEmptyConverterFactory();
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        // The exclusion strategy skips no field and no class, so it leaves Gson's field handling
        // unchanged. The registered NullStringToEmptyAdapterFactory is consulted for each type
        // Gson adapts.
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
        commonHttpClient = getHttpHoroClient();

        // Retrofit tries converter factories in the order added, so NullOnEmptyConverterFactory
        // sees each response body before Gson.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(nullOnEmptyConverterFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory);
    }

    private OkHttpClient getHttpHoroClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The interceptor is given the user id and key as literal strings, so changing the
        // credentials means editing them here.
        httpClient.addInterceptor(new BasicAuthInterceptor("YOUR_HOROSCOPE_USER_ID", "YOUR_HOROSCOPE_API_KEY"));
        httpClient.addInterceptor(logging);
        return httpClient.build();
    }

    HoroscopeAPI getHoroscopeService(){
        // The service is built once per instance; a second call returns the same service without
        // rebuilding.
        if(horoscopeService==null) {
            horoscopeService = retrofitBuilder
                    .baseUrl(Constants.HOROSCOPE_HOST)
                    .client(commonHttpClient).build()
                    .create(HoroscopeAPI.class);
        }
        return horoscopeService;
    }
}
