/*
 * Sets an HTTP Basic Authorization header on every request, built once in the constructor from the
 * given user and password.
 */
package com.box.lib_apidata.http.interceptor;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实现Header认证，在Header里加上username和password
 */
public class BasicAuthInterceptor implements Interceptor {

    private String credentials;

    public BasicAuthInterceptor(String user, String password) {
        this.credentials = Credentials.basic(user, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder linkedUserName = request
                .newBuilder()
                .header("Authorization", credentials);
        request = linkedUserName.build();
        return chain.proceed(request);
    }
}
