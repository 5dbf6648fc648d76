/*
 * Adds two fixed headers to every request: X-Requested-With set to mobile-client, and
 * Accept-Encoding set to identity, which asks the server for an uncompressed body.
 */
package com.box.lib_apidata.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("X-Requested-With", "mobile-client");
        builder.addHeader("Accept-Encoding", "identity");
        return chain.proceed(builder.build());
    }
}
