/*
 * OkHttp interceptor that appends a fixed set of device, app, locale, user and signature query
 * parameters to each outgoing URL, then passes the request on. The timestamp is the local clock
 * shifted by the TIME_DELTA preference, which ReceivedCookiesInterceptor stores from the server's
 * Date header, so the ts and sign values follow server time. A request with no known uid fails
 * with an IOException unless its path contains the registration, token or login segments.
 */
package com.box.lib_apidata.http.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共参数
 */
public class AddBasicParamsInterceptor implements Interceptor {
    private Context mContext;

    public AddBasicParamsInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Path segments are joined with '/', so /api/user/login becomes "api/user/login" and the
        // contains checks below match that text anywhere in the path.
        String uri = TextUtils.join("/", request.url().pathSegments());
        String uid = CheckUtils.isUidInitialized(mContext);
        long timeDelta = SharedPrefUtil.getLong(mContext, "TIME_DELTA", 0L);
        // Example: a local time of 1000000 ms with a stored delta of -250 gives ts 999750.
        long timeStamp = new Date().getTime() + timeDelta;
        String pid = CheckUtils.getPID(mContext);
        String did = CheckUtils.getDID(mContext);
        // The signature input is pid, did and the millisecond timestamp followed by a fixed
        // string; StringUtils hashes it with MD5, and the bytes of that hash text are
        // Base64-encoded without line breaks.
        String rSign = pid + did + timeStamp + "gWpndHmVauhRZN+FBqT0Gg==";
        String temp = StringUtils.MD5Encode(rSign);
        String sign = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);

        // The fallback to AuthorizationUtils.getUserInfo runs only for paths outside the exempt
        // set, so exempt paths may be sent with an empty uid.
        if (TextUtils.isEmpty(uid) && !uri.contains("user/areg") && !uri.contains("token/get") && !uri.contains("user/login")) {
            uid = AuthorizationUtils.getUserInfo(mContext);
        }

        // The IOException aborts this call before it reaches the network; the exempt paths are
        // checked again so that they still go through.
        if (TextUtils.isEmpty(uid) && !uri.contains("user/areg") && !uri.contains("token/get") && !uri.contains("user/login"))
            throw new IOException("uid is null");

        // addQueryParameter appends, so a name already present in the URL ends up with two values.
        // The location fields treat -1 as unknown and then send an empty value.
        HttpUrl httpUrl = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host())
                .addQueryParameter("mos", "1")
                .addQueryParameter("mosv", DeviceUtil.getSystemVersion())
                .addQueryParameter("mver", Constants.APP_VER)
                .addQueryParameter("net", NetWorkChoice.getNet(mContext))
                .addQueryParameter("appname", Constants.APP_NAME)
                .addQueryParameter("dcid", Constants.PUB_CHANEL)
                .addQueryParameter("tempid", CheckUtils.getTempId(mContext))
                .addQueryParameter("uid", uid)
                .addQueryParameter("lng", Constants.LOCATION_LNG == -1 ? "" : String.valueOf(Constants.LOCATION_LNG))
                .addQueryParameter("lat", Constants.LOCATION_LAT == -1 ? "" : String.valueOf(Constants.LOCATION_LAT))
                .addQueryParameter("pid", CheckUtils.getPID(mContext))
                .addQueryParameter("did", CheckUtils.getDID(mContext))
                .addQueryParameter("ts", String.valueOf(timeStamp))
                .addQueryParameter("lang", LangUtils.getContentLangCode(mContext))
                .addQueryParameter("applang", LangUtils.getSkinLangCode(mContext))
                .addQueryParameter("aaid", CheckUtils.getAdId(mContext))
                .addQueryParameter("appid", Constants.APP_PACKAGENAME)
                .addQueryParameter("sdcid", SharedPrefUtil.getString(mContext, "subChannel", ""))
                .addQueryParameter("pmanu", Build.MANUFACTURER)
                .addQueryParameter("pmodel", DeviceUtil.getModel())
                .addQueryParameter("utype", CheckUtils.getUType(mContext))
                .addQueryParameter("forbidden", SharedPrefUtil.getBoolean(mContext, "18+switch", false) ? "1" : "0")
                .addQueryParameter("sign", sign)
                .addQueryParameter("rip", NetWorkChoice.getIPAddress(mContext))
                .addQueryParameter("ucamp", CheckUtils.getUtm_Campaign(mContext))
                .addQueryParameter("usource", SharedPrefUtil.getString(mContext, "utm_source", ""))
                .build();

        Request.Builder builder = request.newBuilder();
        // The method and body are carried over unchanged; only the URL is replaced.
        builder.method(request.method(), request.body());
        builder.url(httpUrl);
        Request realRequest = builder.build();

        return chain.proceed(realRequest);
    }
}
