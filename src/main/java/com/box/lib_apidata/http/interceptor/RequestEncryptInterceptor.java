/*
 * Checks outgoing requests for an Encrypt marker header. When the header is present, it removes
 * the header and tags the request with ENCRYPT, so AuthorizationInterceptor and
 * SignHeaderInterceptor treat the request as encrypted. For a POST whose body is neither form nor
 * multipart, it also replaces the body with its AES-encrypted text under Constants.SECRET.
 */
package com.box.lib_apidata.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.exception.CipherException;
import com.box.lib_apidata.utils.AESUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求加密拦截器
 * 当请求头包含Encrypt的时候，给请求加上RequestEncryptInterceptor.ENCRYPT的Tag，并对Post请求进行加密处理。
 */
public class RequestEncryptInterceptor implements Interceptor {
    /**
     * This is the tag value; the other interceptors compare request.tag() with this string.
     */
    public static final String ENCRYPT = "encrypt";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        //如果有请求头Encrypt则进行加密
        if (request.header("Encrypt") != null) {

            //移出请求头Encrypt
            builder.removeHeader("Encrypt");
            //添加Tag
            builder.tag(ENCRYPT);

            if (TextUtils.equals(request.method(), "POST")) {
                RequestBody body = request.body();

                if (body != null) {
                    Charset charset = Charset.forName("UTF-8");

                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        //如果是表单提交，或者多部分表单提交，则返回原请求
                        if (contentType.equals(MediaType.get("application/x-www-form-urlencoded"))
                                || "multipart/form-data".equals(contentType.type() + "/" + contentType.subtype())) {
                            // Form and multipart POSTs are sent as the original request, so the
                            // Encrypt header is not removed and the tag is not set.
                            return chain.proceed(request);
                        }

                        //如果不是表单提交，则获取请求参数的编码格式
                        charset = contentType.charset(charset);
                    }

                    // writeTo copies the whole body into memory before it is encrypted.
                    Buffer buffer = new Buffer();
                    //获取请求参数，复制到Buffer缓存区
                    body.writeTo(buffer);

                    //不是表单提交则进行加密
                    if (charset != null) {
                        String requestStr = buffer.readString(charset);
                        try {
                            String encryptedStr = AESUtil.encrypt(requestStr, Constants.SECRET);
                            requestStr = encryptedStr;
                        } catch (CipherException e) {
                            Log.e("RequestEncrypt", e.getMessage());
                            // An encryption failure aborts the call with IOException instead of
                            // sending the body as it was.
                            throw new IOException("Request encryption failed", e);
                        }

                        // The new body keeps the original content type, which may be null; with a
                        // null type the charset stays UTF-8.
                        RequestBody newBody = RequestBody.create(contentType, requestStr);
                        builder.post(newBody);
                    }
                }
            }

        }
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
