/*
 * Reads the cookie string saved under user_token and attaches it as a Cookie header to each
 * request; ReceivedCookiesInterceptor writes that preference.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * Adds the saved user token to the request as a Cookie header.
 */
public class AddCookiesInterceptor implements Interceptor {
    private Context mContext;

    public AddCookiesInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        // Observable.just with a synchronous subscribe runs the callback on this thread before
        // proceed is called, so the header is already in place. When nothing is saved, the default
        // empty string is still added as an empty Cookie header.
        Observable
                .just(SharedPrefUtil.getString(mContext, "user_token", ""))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String sessionId) {
                        builder.addHeader("Cookie", sessionId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        return chain.proceed(builder.build());
    }
}
