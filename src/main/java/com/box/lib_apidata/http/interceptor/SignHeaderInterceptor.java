/*
 * Signs each request. It first obtains an access token (except on token/get paths), then rebuilds
 * the headers with content type, body MD5, app key, token, a random nonce, the encryption flag and
 * the request time. Finally it adds X-Ca-Signature, which SignUtil computes over the method, the
 * decoded path, these headers, the query and form parameters and the list of signed header names.
 * The encryption flag is 1 only when RequestEncryptInterceptor has already tagged the request.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.http.tools.SignUtil;
import com.box.lib_apidata.utils.MD5Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求添加头部信息的拦截器
 * X-Ca-Encryption-Type：请求是否进行了请求参数的加密，若进行了，则为1，否则为-1。
 */
public class SignHeaderInterceptor implements Interceptor {

    private Context mContext;


    public SignHeaderInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        String uri = TextUtils.join("/", request.url().pathSegments());
        String accessToken = "";
        if (!uri.contains("token/get")) {
            // false is passed here, whereas AuthorizationInterceptor passes true when it retries
            // after status 453.
            accessToken = AuthorizationUtils.getAccessToken(mContext, request.url().host(), false);
        }

        if ("encrypt".equals(request.tag())) {
            return chain.proceed(buildSignedRequest(request, accessToken, "1"));
        } else {
            return chain.proceed(buildSignedRequest(request, accessToken, "-1"));
        }

    }

    private static Request buildSignedRequest(Request request, String accessToken, String ifEncrypt) throws IOException {

        //随机生成一串uuid
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The nonce is a UUID in 32 hex characters without dashes, and the time is local
        // milliseconds, not shifted by TIME_DELTA.
        String timestamp = String.valueOf(System.currentTimeMillis());
        List<String> signHeaderList = getSignHeaderList();

        Headers.Builder headerBuilder = request.headers().newBuilder();

        // Only POST bodies get Content-Type and Content-MD5; set() replaces any existing value, so
        // each header appears once.
        if (TextUtils.equals(request.method(), "POST")) {
            RequestBody body = request.body();
            if (body != null) {
                MediaType contentType = body.contentType();
                //设置正确的内容格式
                if (contentType != null) {
                    headerBuilder.set("Content-Type", contentType.toString());
                } else {
                    headerBuilder.set("Content-Type", "application/x-www-form-urlencoded");
                }

                // Form-encoded bodies give null here and get no Content-MD5.
                String contentMD5 = getBodyMD5(body);
                //设置Content-MD5
                if (contentMD5 != null) {
                    headerBuilder.set("Content-MD5", contentMD5);
                }
            }
        }

        //添加请求头参数
        headerBuilder.set("X-Ca-Request-With", "Android");
        headerBuilder.set("X-Ca-App-Key", Constants.APP_KEY);
        headerBuilder.set("X-Ca-Access-Token", accessToken);
        headerBuilder.set("X-Ca-Request-Nonce", nonce);
        headerBuilder.set("X-Ca-Encryption-Type", ifEncrypt);
        headerBuilder.set("X-Ca-Request-Time", timestamp);

        //添加签名的Key集合
        headerBuilder.set("X-Ca-Signature-Headers", TextUtils.join(",", signHeaderList));

        Headers newHeaders = headerBuilder.build();
        //添加签名
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.headers(newHeaders);
        // The signature is computed from newHeaders, so it covers the nonce, time and token set
        // above. The path is URL-decoded first, e.g. /a%20b becomes /a b.
        requestBuilder.header("X-Ca-Signature", SignUtil.sign(Constants.SECRET,
                request.method(),
                URLDecoder.decode(request.url().encodedPath(), "UTF-8"),
                getHeadersMap(newHeaders),
                getParams(request.url(), request.body(), request.method()),
                signHeaderList));

        return requestBuilder.build();
    }

    /**
     * 拿到Body的MD5值
     */
    private static String getBodyMD5(@NonNull RequestBody body) throws IOException {
        MediaType contentType = body.contentType();
        // Form-urlencoded bodies get no MD5; when such a body is a FormBody, its fields enter the
        // signature through getParams instead.
        if (contentType != null && contentType.equals(MediaType.get("application/x-www-form-urlencoded"))) {
            return null;
        } else {
            Buffer buffer = new Buffer();
            // writeTo serialises the body into memory, and only a clone is hashed, so buffer
            // itself stays unread.
            body.writeTo(buffer);
            try {
                return MD5Util.getMD5(buffer.clone().inputStream());
            } catch (NoSuchAlgorithmException e) {
                Log.e("SignHeaderError", e.getMessage());
                // If the MD5 algorithm is unavailable, Content-MD5 is left off instead of failing
                // the request.
                return null;
            }
        }
    }

    private static Map<String, String> getHeadersMap(Headers headers) {
        Map<String, String> headersMap = new HashMap<>();
        for (String key : headers.names()) {
            // headers.get returns the last value of a repeated name, so only one value per header
            // name is kept.
            headersMap.put(key, headers.get(key));
        }
        return headersMap;
    }

    private static Map<String, String[]> getParams(HttpUrl url, RequestBody body, String method) {
        Map<String, String[]> params = new HashMap<>();

        for (String key : url.queryParameterNames()) {
            // Each key here has at least one value, so toArray gives exactly that many elements; a
            // valueless parameter such as ?flag comes back as null and is replaced by an empty
            // string.
            String[] values = url.queryParameterValues(key).toArray(new String[1]);
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null)
                    values[i] = "";
            }
            params.put(key, values);
        }

        if (TextUtils.equals(method, "POST")) {
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    // A form field whose name already appears in the query gets its value
                    // appended: query a=1 plus form a=2 gives a → [1, 2].
                    if (params.get(key) != null) {
                        String[] valuesTmp = params.get(key);
                        String[] value = new String[valuesTmp.length + 1];

                        System.arraycopy(valuesTmp, 0, value, 0, valuesTmp.length);
                        value[valuesTmp.length] = formBody.value(i);
                        params.put(key, value);
                    } else
                        params.put(formBody.name(i), new String[]{formBody.value(i)});
                }
            }
        }
        return params;
    }

    private static List<String> getSignHeaderList() {
        // This order is the order joined into X-Ca-Signature-Headers and passed to SignUtil.
        List<String> signHeaderList = new ArrayList<String>();
        signHeaderList.add("X-Ca-App-Key");
        signHeaderList.add("X-Ca-Access-Token");
        signHeaderList.add("X-Ca-Request-Nonce");
        signHeaderList.add("X-Ca-Encryption-Type");
        signHeaderList.add("X-Ca-Request-Time");

        return signHeaderList;
    }
}
