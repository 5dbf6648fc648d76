/*
 * Runs the request, reads the whole response body as text and checks its JSON status field.
 * Reading gunzips the body and also AES-decrypts it when RequestEncryptInterceptor tagged the
 * request. Status 453 calls getAccessToken and resends the same request; status 101 fetches the
 * user id and resends with a uid query parameter; any other status returns the response with the
 * read text as its body. Retried responses pass through withReadBody, so both paths hand back
 * decoded text.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.exception.CipherException;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.AESUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权鉴权拦截器
 * 从Body中解析status，根据status来判断下一步的操作。
 */
public class AuthorizationInterceptor implements Interceptor {

    private Context mContext;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public AuthorizationInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        ResponseBody body = response.body();


        //如果body不为空
        if (body != null) {
            String ifEncrypt;
            // Only RequestEncryptInterceptor sets this tag, and it must run earlier in the chain
            // for the tag to be visible on this request.
            if (RequestEncryptInterceptor.ENCRYPT.equals(request.tag())) {
                ifEncrypt = "1";
            } else {
                ifEncrypt = "-1";
            }

            String resultStr = readResponseBody(response.headers(), body, ifEncrypt);
            // The status is 0 when the text is empty, is not JSON or has no status field, and that
            // case falls through to the pass-through branch.
            int authorizationStatus = checkAuthorizationStatus(resultStr);

            //认证失败，重新认证并且重新发起请求
            if (authorizationStatus == 453) {
                AuthorizationUtils.getAccessToken(mContext, request.url().host(), true);
                // The first body is closed before retrying to release its resources; its text was
                // already read into resultStr.
                body.close();
                // chain.proceed runs the remaining interceptors again, so the headers they compute
                // are produced afresh. The retried response's status is not checked again, so
                // there is at most one retry.
                response = withReadBody(chain.proceed(request), ifEncrypt);
            } else if (authorizationStatus == 101) {
                String uid = AuthorizationUtils.getUserInfo(mContext);
                if (TextUtils.isEmpty(uid))
                    throw new IOException("uid is null");
                HttpUrl httpUrl = chain.request().url()
                        .newBuilder()
                        .addQueryParameter("uid", uid)
                        .build();

                Request request2 = chain.request().newBuilder().url(httpUrl).build();
                body.close();
                response = withReadBody(chain.proceed(request2), ifEncrypt);
            } else {
                // A null result (zero content length or no charset) leaves the response as it
                // came. Otherwise the body is replaced with the read text, so callers see the
                // gunzipped and, when tagged, decrypted content.
                if (resultStr != null) {
                    ResponseBody newBody = ResponseBody.create(body.contentType(), resultStr);
                    Response.Builder builder = response.newBuilder();
                    builder.body(newBody);
                    response = builder.build();
                }
            }
        }
        return response;
    }


    /**
     * Gives a retried response the same read (for encrypted requests, decrypted) body as the first one.
     */
    private Response withReadBody(Response response, String ifEncrypt) throws IOException {
        ResponseBody body = response.body();
        String resultStr = body != null ? readResponseBody(response.headers(), body, ifEncrypt) : null;
        if (resultStr == null) {
            return response;
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), resultStr)).build();
    }


    /**
     * 截取结果为string类型
     */
    private String readResponseBody(Headers headers, ResponseBody responseBody, String ifEncrypt) throws IOException {

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        // Only clones of this buffer are read below, so the response's own source keeps its bytes.
        Buffer buffer = source.buffer();
        // contentLength is -1 when the length is unknown, which still passes the != 0 test below;
        // only an explicit zero length gives null.
        long contentLength = responseBody.contentLength();

        GzipSource gzippedResponseBody = null;
        // A gzip body is inflated from a clone into a fresh buffer, and the GzipSource is closed
        // in finally even if inflating throws.
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            try {
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            } finally {
                if (gzippedResponseBody != null)
                    gzippedResponseBody.close();
            }
        }

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (charset != null && contentLength != 0) {
            String bodyString = buffer.clone().readString(charset);
            // If decryption throws CipherException, the error is logged and the raw body text is
            // returned.
            if (TextUtils.equals(ifEncrypt, "1")) {
                try {
                    return AESUtil.decrypt(bodyString, Constants.SECRET);
                } catch (CipherException e) {
                    Log.e("NetAuthorization", e.getMessage());
                }
            }
            return bodyString;

        }

        return null;
    }


    /**
     * 检查认证是否成功
     */
    private int checkAuthorizationStatus(String json) {

        //如果body不为空
        if (!TextUtils.isEmpty(json)) {

            try {
                JSONObject j = new JSONObject(json);
                // optInt returns 0 when status is missing or not numeric.
                return j.optInt("status");

            } catch (JSONException e) {
                //解析错误
                Log.e("NetAuthorization", e.getMessage());
            }
        }
        return 0;
    }
}
