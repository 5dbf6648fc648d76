/*
 * Builds the JSON string of extra headers sent with web page loads. It gathers app constants,
 * device identifiers, stored account and campaign values, and two signatures. Each signature is
 * the MD5 of several identifiers, a clock-adjusted timestamp and a fixed suffix, then
 * Base64-encoded, with the same timestamp sent in Mk-Timestamp. The map is rebuilt on every call,
 * so the values follow the current preferences.
 */
package com.box.lib_common.browser;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DeviceUtil;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.NetWorkChoice;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.user.UserAccountManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * webview 加载请求的header
 */

public class RequestHeaders {


    public static String buildHeaders(Context context) {
        Map<String, String> header = new HashMap<>();
        // TIME_DELTA is a stored offset added to the device clock and defaults to 0. The resulting
        // value feeds both signatures and the Mk-Timestamp header, so all three agree.
        long timeDelta = SharedPrefUtil.getLong(context, "TIME_DELTA", 0);
        long currentTimeMillis = new Date().getTime() + timeDelta;
        // Base64 is applied to the bytes of the MD5 text rather than to raw digest bytes, and
        // NO_WRAP keeps the result on one line for use as a header value.
        String departSign = StringUtils.MD5Encode(CheckUtils.getPID(context) + CheckUtils.getDID(context) + currentTimeMillis + "gWpndHmVauhRZN+FBqT0Gg==");
        String asign = Base64.encodeToString(departSign.getBytes(), Base64.NO_WRAP);
        // The second signature covers the related account, device id and stored pid in that order,
        // with missing preferences contributing -1. Changing the order or these defaults changes
        // the signature.
        String signRuleStr = StringUtils.MD5Encode(SharedPrefUtil.getString(context, "related_id", "-1") + CheckUtils.getDID(context) + SharedPrefUtil.getString(context, "pid", "-1") + currentTimeMillis + "=gWpndHmVauhRZN+FBqT0Gg===");
        String asignRule = Base64.encodeToString(signRuleStr.getBytes(), Base64.NO_WRAP);
        header.put("Mk-Appname", Constants.APP_NAME);
        header.put("Mk-Version", Constants.APP_VER);
        header.put("Mk-Dist-Channel-Id", Constants.PUB_CHANEL);
        header.put("Mk-Related-Account", SharedPrefUtil.getString(context, "related_id", "-1"));
        header.put("Mk-Device-Id", CheckUtils.getDID(context));
        header.put("Mk-Lang", LangUtils.getContentLangCode(context));
        header.put("Mk-Is-Login", SharedPrefUtil.getString(context, "LOGIN_STATE", "0"));
        header.put("Mk-Timestamp", currentTimeMillis + "");
        header.put("Mk-Asign", asign);
        header.put("Mk-Asign-Rule", asignRule);
        header.put("Mk-Os", "1");
        header.put("Mk-IP", NetWorkChoice.getIPAddress(context));
        header.put("Mk-User-Id", SharedPrefUtil.getString(context, "uid", "-1"));
        header.put("Mk-Pid", SharedPrefUtil.getString(context, "pid", "-1"));
        header.put("Mk-Os-Version", DeviceUtil.getSystemVersion());
        header.put("Mk-AppId", Constants.APP_PACKAGENAME);
        header.put("Mk-Uid", CheckUtils.isUidInitialized(context));
        header.put("Mk-Pmanu", android.os.Build.MANUFACTURER);
        header.put("Mk-Pmodel", DeviceUtil.getModel());
        header.put("Mk-Aaid", CheckUtils.getAdId(context));
        header.put("MK-Net", NetWorkChoice.getNet(context));
        // Dereferences the current user directly, so getCurrentUser must return a non-null user at
        // this point.
        header.put("Mk-User-Name", UserAccountManager.getInstance().getCurrentUser().getNickname());
        // Invite code and login type are each sent twice, under MK- prefixed and plain names.
        // Login type defaults to 0 in the prefixed header and to an empty string in the plain one.
        header.put("MK-InviteCode", SharedPrefUtil.getString(context, "inviteCode", "0"));
        header.put("MK-LoginType", SharedPrefUtil.getString(context, "utype", "0"));
        header.put("inviteCode", SharedPrefUtil.getString(context, "inviteCode", "0"));
        header.put("loginType", SharedPrefUtil.getString(context, "utype", ""));
        header.put("ucamp", SharedPrefUtil.getString(context, "utm_campaign", ""));
        header.put("usource", SharedPrefUtil.getString(context, "utm_source", ""));
        return JSON.toJSONString(header);
    }
}
