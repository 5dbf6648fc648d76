/*
 * Inspects each response on its way back. Set-Cookie values are reduced to their name=value parts
 * and saved as user_token, which AddCookiesInterceptor reads. The server's Date header becomes a
 * clock offset saved as TIME_DELTA, which the signing interceptors add to local time.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.utils.DateTool_RFC_1123;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Intercept and received cookie from the response header
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    /**
     * Static and so shared by all instances, which makes the 500 ms throttle on offset updates
     * apply across every instance.
     */
    private static long LAST_CHECK_TIME = 0;
    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            final StringBuffer cookieBuffer = new StringBuffer();
            Observable.from(originalResponse.headers("Set-Cookie"))
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // Keeps only the text before the first ';', dropping attributes:
                            // "sid=ab12; Path=/; HttpOnly" becomes "sid=ab12", and two cookies are
                            // stored as "a=1;b=2;".
                            String[] cookieArray = s.split(";");
                            return cookieArray[0];
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String cookie) {
                            cookieBuffer.append(cookie).append(";");
                        }
                    });
            // Each response that has Set-Cookie replaces the whole stored string, so cookies the
            // server does not resend are dropped.
            SharedPrefUtil.saveString(context, "user_token", cookieBuffer.toString());
        }

        //记录与服务器的时间差
        if (!TextUtils.isEmpty(originalResponse.header("Date")) && System.currentTimeMillis() - LAST_CHECK_TIME > 500) {
            LAST_CHECK_TIME = System.currentTimeMillis();
            String headers = originalResponse.header("Date");

            long serverTime = 0;
            try {
                // Parse failures are swallowed and leave serverTime at 0, so nothing is saved.
                serverTime = DateTool_RFC_1123.rfc1123Format.parse(headers).getTime();
            } catch (Exception e) {
            }

            if (serverTime > 0) {
                // Example: a server time of 10000 and a local time of 12000 give a delta of -2000,
                // so later timestamps are shifted 2 s back.
                long delta = serverTime - (new Date().getTime());
                SharedPrefUtil.saveLong(context, "TIME_DELTA", delta);
                SharedPrefUtil.saveLong(context, "server_time_ts", serverTime);
            }

        }
        return originalResponse;
    }
}
