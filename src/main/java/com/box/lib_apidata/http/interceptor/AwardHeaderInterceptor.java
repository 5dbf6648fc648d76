/*
 * Adds Mk-prefixed headers to each request describing the app, channel, device, language, login
 * state and user, plus a timestamp and a signature. The signature is an MD5 hash, Base64-encoded,
 * over the related account id, the device id and the timestamp. The timestamp uses the TIME_DELTA
 * offset saved by ReceivedCookiesInterceptor. Unlike AddBasicParamsInterceptor, no path is exempt:
 * a request whose uid cannot be resolved fails with an IOException.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加签名等请求头的拦截器
 */
public class AwardHeaderInterceptor implements Interceptor {

    /**
     * Fixed string appended to the signature input in intercept.
     */
    public static final String Salty = "gWpndHmVauhRZN+FBqT0Gg==";
    public static final String Rule_Salty = "=gWpndHmVauhRZN+FBqT0Gg===";

    public static final String appname = "Mk-Appname";//应用名
    public static final String version = "Mk-Version";//版本号
    public static final String distributeChannel = "Mk-Dist-Channel-Id";//发布渠道
    public static final String os = "Mk-Os";//系统id
    public static final String related = "Mk-Related-Account";//关联账号
    public static final String deviceId = "Mk-Device-Id";//设备id
    public static final String lang = "Mk-Lang";//语言
    public static final String IS_LOGIN = "Mk-Is-Login";//是否登陆为1
    public static final String timestamp = "Mk-Timestamp";//请求时间戳
    public static final String signCode = "Mk-Asign";//签名字符串
    public static final String rule_signCode = "Mk-Asign-Rule";//签名规则
    public static final String PID = "Mk-Pid";//业务线编号
    public static final String phoneNum = "Mk-Phone-Num";//手机号
    public static final String simCode = "Mk-Sim-Code";//手机串码
    public static final String LOGIN_CODE = "Mk-Login-Code";//用户登录成功返回的code
    public static final String USER_ID = "Mk-User-Id";//登录成功返回的用户id
    /**
     * USER_ID and user_id hold the same header name, so either constant refers to one header.
     */
    public static final String user_id = "Mk-User-Id";//登录成功返回的用户id


    private Context mContext;

    public AwardHeaderInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long timeDelta = SharedPrefUtil.getLong(mContext, "TIME_DELTA", 0L);
        long timeStamp = new Date().getTime() + timeDelta;
        // The related id defaults to "-1" when none is stored, and that "-1" goes into both the
        // signature and the Mk-Related-Account header.
        String related_id = SharedPrefUtil.getString(mContext, "related_id", "-1");
        String did = CheckUtils.getDID(mContext);
        // Example: related id -1, device id D and timestamp 123456 give the input "-1D123456"
        // followed by the fixed string.
        String rSign = related_id + did + timeStamp + Salty;

        String temp = StringUtils.MD5Encode(rSign);
        String sign = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);


        String uid = CheckUtils.isUidInitialized(mContext);
        if (TextUtils.isEmpty(uid))
            uid = AuthorizationUtils.getUserInfo(mContext);

        if (TextUtils.isEmpty(uid))
            throw new IOException("uid is null");

        Request.Builder builder = request.newBuilder()
                .addHeader(appname, Constants.APP_NAME)
                .addHeader(version, Constants.APP_VER)
                .addHeader(distributeChannel, Constants.PUB_CHANEL)
                .addHeader(os, "1")
                .addHeader(related, SharedPrefUtil.getString(mContext, "related_id", "-1"))
                .addHeader(deviceId, CheckUtils.getDID(mContext))
                .addHeader(lang, LangUtils.getContentLangCode(mContext))
                .addHeader(IS_LOGIN, TextUtils.equals(SharedPrefUtil.getString(mContext, "utype", "0"), "0") ? "0" : "1")
                .addHeader(timestamp, timeStamp + "")
                .addHeader(signCode, sign)
                .addHeader(PID, SharedPrefUtil.getString(mContext, "pid", "-1"))
                .addHeader(USER_ID, uid);

        Request realRequest = builder.build();

        return chain.proceed(realRequest);
    }
}
