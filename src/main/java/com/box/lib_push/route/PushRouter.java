/*
 * Turns a tapped push payload into a log report and a navigation call. handlePushClick is the
 * public entry: it sends the click log, sends links whose scheme is the lowercased app name and
 * that carry an authority to the BitLabs handler, and otherwise branches on ptype to the news,
 * reward, ad-push and ad-in-main paths. Reward paths pack atype, tid, afrom and ptype into a
 * string map serialised as JSON for Routers, and several of them store the "earn_money_push" flag
 * in shared preferences before navigating. openSchemeUrl and routeSchemeUrl resolve http, https,
 * web and browser links, with routeSchemeUrl also handling the "app" scheme.
 */
package com.box.lib_push.route;

import ai.bitlabs.sdk.BitLabsSDK;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.R;
import com.box.lib_common.entity.PushData2;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.BadgeUtils;
import com.box.lib_common.utils.PushUtils;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no state; each method is static and works only on its arguments, shared preferences and
 * the routing helpers.
 */
public class PushRouter {
    /**
     * From handlePushClick the parameters receive, in order, the push's ptype, atype, tid, url and
     * ad key, so the "empty tid" check here tests the push atype. When openSchemeUrl does not
     * handle the URL, Integer.valueOf needs both of the first two values to be numeric.
     */
    private static void handleAdPush(Context context, String atype, String tid, String
            uuid, String
                                             uPath, String path) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        // 广告跳转
        if (openSchemeUrl(context, atype, tid, uuid, uPath)) {
            return;
        }
        PushUtils.checkNonPopUpPush(context, Integer.valueOf(atype), Integer.valueOf(tid));
        // Location 43 is passed both into the bean and to openLandingUrl so the two agree.
        RozAdBean bean = buildAdBean(context, tid, uuid, uPath, path, 43);
        MkitAdManager.openLandingUrl(context, bean, path, 43);
    }

    /**
     * The ad id comes from uuid; a non-numeric value is only printed, and the id stays as
     * RozAdBean leaves it. The location id is adType as text, so 43 becomes "43".
     */
    private static RozAdBean buildAdBean(Context context, String tid, String uuid, String uPath,
                                         String path, int adType) {
        RozAdBean adBean = new RozAdBean();
        try {
            adBean.setAdId(Long.valueOf(uuid));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        adBean.setLandingUrl(uPath);
        adBean.setActType(tid);
        adBean.setLocationId(String.valueOf(adType));
        // The click report is sent here, so every caller of buildAdBean reports a click even if it
        // does not use the returned bean.
        AdDataHelper.reportClick(context,
                AdDataHelper.getInstance().buildReportParams(String.valueOf(4), String.valueOf(adBean.getAdId()), path, adBean.getLocationId(), "0")
                , String.valueOf(adBean.getAdId()), String.valueOf(4), null);
        return adBean;
    }

    // 打开push对应的内容页
    private static void openNewsPush(Context context, String ptype, String pushType, String tid, String title, String afrom, int
            pushContent, String url) {
        // The item is filled before the empty-pushType check; empty pushType or afrom become 0,
        // while any other non-numeric value makes parseInt throw NumberFormatException.
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid(tid);
        item.setAtype(TextUtils.isEmpty(pushType) ? 0 : Integer.parseInt(pushType));
        item.setTitle(title);
        item.setSourceId(TextUtils.isEmpty(afrom) ? 0 : Integer.parseInt(afrom));
        item.setPlayUrl(url);
        // With no pushType only the main activity is opened, and the method returns before the
        // badge reset at the end.
        if (TextUtils.isEmpty(pushType)) {
            Routers.openMainActivity(null, true);
            return;
        }
        String origin;
        if (pushContent == Constants.PUSH_FROM_QUICK_READ) {
            origin = "quickbar";
        } else {
            origin = "push";
        }
        // From handlePushClick, ptype "1" with atype "15" arrives here with pushType "15" and so
        // takes the default branch to openArticleDetailNew.
        switch (pushType) {
            case "1":
                Routers.openArticleDetail(context, item, origin, 0, 0, pushContent);
                break;

            case "9":
                Routers.placeholderVideoDetailWithType(item, origin, -1, 0L, false, pushContent);
                break;

            case "8":
                // The one-item list is written under "jsodetail" before openPostDetailList is
                // called; its sourceId defaults to 2 rather than the 0 used for item.
                if (TextUtils.equals(Constants.APP_NAME, "Snap")) {
                    // 配置一个option为要打开的那一条帖子
                    NewsFeedItem option = new NewsFeedItem();
                    option.setUuid(tid);
                    option.setAtype(TextUtils.isEmpty(pushType) ? 0 : Integer.parseInt(pushType));
                    option.setSourceId(TextUtils.isEmpty(afrom) ? 2 : Integer.parseInt(afrom));

                    List<NewsFeedItem> postList = new ArrayList<>();
                    postList.add(option);

                    Gson gson = new Gson();
                    String postListJson = gson.toJson(postList);

                    // 保存这个data到本地
                    SharedPrefUtil.saveString(context, "jsodetail", postListJson);
                    Routers.openPostDetailList("push");
                } else {
                    Routers.openShowDetail(item, origin, -1, false, pushContent);
                }
                break;

            default:
                Routers.openArticleDetailNew(context, item, origin, 0, -1, pushContent, ptype, pushType);
                break;
        }

        // 角标开关打开时重置角标
        boolean checkBadgeNeed = SharedPrefUtil.getBoolean(context, "sp_badge_seitch", false);
        if (checkBadgeNeed) {
            BadgeUtils.setBadgeCount(context, 0, R.mipmap.icon);
        }
    }

    /**
     * The log tag reads "award", and the uuid argument here carries the push url. A quick-read
     * push goes to openEarnMoneyPage whatever its atype.
     */
    private static void dispatchPushType(Context context, String ptype, String atype, String tid, String uuid, int afrom, String title) {
        DebugUtils.Logd("box_push", String.format("【NotificationReceiver.%s】atype is %s,url is %s,afrom is %s,title is %s",
                "award", atype, uuid, afrom, title));
        if (afrom == Constants.PUSH_FROM_QUICK_READ) {
            openEarnMoneyPage(context, atype, tid, uuid, afrom);
        } else {
            // atype must be non-null here, since equals is called on it.
            if (atype.equals("14")) {
                // 弹窗推送
                Map<String, String> bundle = new HashMap<>();
                bundle.put("atype", atype);
                bundle.put("afrom", String.valueOf(afrom));
                bundle.put("ptype", ptype);
                bundle.put("popupContent", title);
                bundle.put("popupUrl", uuid);
                SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                Routers.navigateToMainByType(context, 0, JSON.toJSONString(bundle));
            } else {
                routeSchemeUrl(context, ptype, atype, tid, uuid, afrom);
            }
        }
    }

    private static void openEarnMoneyPage(Context context, String atype, String tid, String
            uuid, int afrom) {
        // With an empty atype no page is opened.
        if (TextUtils.isEmpty(atype)) {
            return;
        }
        Map<String, String> bundle = new HashMap<>();
        bundle.put("atype", atype);
        bundle.put("tid", tid);
        bundle.put("afrom", String.valueOf(afrom));

        // "16" and "22" open reward web pages, "17" the step screen, "9" main with type 1, and any
        // other atype sets the flag and opens main with type 0.
        switch (atype) {
            case "16":
                // 邀请好友界面
                Routers.openAwardWeb(context, afrom, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(bundle));
                break;

            case "17":
                Routers.openStep(JSON.toJSONString(bundle));
                break;

            case "9":
                Routers.navigateToMainByType(context, 1, JSON.toJSONString(bundle));
                break;

            case "22":
                // 积分墙界面
                Routers.openAwardWeb(context, afrom, Constants.OFFER_WALL, "积分墙页面", JSON.toJSONString(bundle));
                break;

            default:
                SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                Routers.navigateToMainByType(context, 0, JSON.toJSONString(bundle));
                break;
        }
    }

    public static void handlePushClick(Context context, PushData2 d) {
        // 功能描述：点击push消息的log上报
        LogReporter reporter = new LogReporter.Builder().build(context);
        // A tid of "123" gives the action "push_click~123"; a null tid gives "push_click~null",
        // while uuid falls back to "-1".
        String action = "push_click" + "~" + (d.getTid() == null ? "null" : d.getTid());
        String ptype = d.getPtype();
        String atype = d.getAtype();
        String from = d.getPushFrom() + "";
        String sourceId = d.getSourceId();
        String uuid = StringUtils.getOrDefault(d.getTid(), "-1");
        reporter.sendPushClickLog(action, ptype, atype, from, sourceId, uuid);
        String uPath = d.getUrl();
        // This check comes before the ptype branches, so a matching link never reaches them; with
        // app name "Snap", a url with scheme "snap" and authority "bitlabs" is routed to
        // handleBitLabsLink.
        if (!TextUtils.isEmpty(uPath) && TextUtils.equals(Uri.parse(uPath).getScheme(), Constants.APP_NAME.toLowerCase()) && !TextUtils.isEmpty(Uri.parse(uPath).getAuthority())) {
            // bitLabs sdk
            handleBitLabsLink(context, d);
            return;
        }
        if (TextUtils.equals(d.getPtype(), "1")) {
            if (TextUtils.equals(d.getAtype(), "15")) {
                // tid and sourceId fall back to "-1" here, so a missing sourceId is parsed as -1
                // rather than left at 0.
                openNewsPush(context, d.getPtype(), d.getAtype(), StringUtils.getOrDefault(d.getTid(), "-1"), d.getTitle(), StringUtils.getOrDefault(d.getSourceId(), "-1"), d.getPushFrom(), d.getUrl());
            } else {
                dispatchPushType(context, d.getPtype(), d.getAtype(), d.getTid(), d.getUrl(), d.getPushFrom(), d.getTitle());
            }
        } else if (TextUtils.equals(d.getPtype(), "2")) {
            handleAdPush(context, d.getPtype(), d.getAtype(), d.getTid(), d.getUrl(), d.getAdKey());
        } else if (TextUtils.equals(d.getPtype(), "3")) {
            // openPtypeAd receives ptype, atype, tid, url and ad key in that order.
            openPtypeAd(context, d.getPtype(), d.getAtype(), d.getTid(), d.getUrl(), d.getAdKey());
        } else {
            // Other ptype values pass tid and sourceId unchanged and an empty url.
            openNewsPush(context, d.getPtype(), d.getAtype(), d.getTid(), d.getTitle(), d.getSourceId(), d.getPushFrom(), "");
        }
    }

    private static void openPtypeAd(Context context, String ptype, String atype, String tid, String link, String path) {
        Map<String, String> bundle = new HashMap<>();
        bundle.put("atype", atype);
        bundle.put("ptype", ptype);
        Routers.navigateToMainByType(context, 1, JSON.toJSONString(bundle));
        // Called after navigation for its click report; with this argument order the bean's
        // actType comes from atype and its ad id from tid.
        buildAdBean(context, atype, tid, link, path, 43);
    }

    private static void handleBitLabsLink(Context context, PushData2 d) {
        String uPath = d.getUrl();
        String authority = "";
        if (!TextUtils.isEmpty(uPath)) {
            authority = Uri.parse(uPath).getAuthority();
        }
        // handlePushClick only calls this after checking for a non-empty authority, so
        // requireNonNull does not throw on that path; authorities other than "bitlabs" do nothing.
        switch (Objects.requireNonNull(authority)) {
            case "bitlabs":
                // sdk 关联
                BitLabsSDK.Companion.show(context);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a known scheme was opened and false otherwise, letting handleAdPush fall
     * back to the landing page. Called from handleAdPush, atype holds the push ptype and tid holds
     * the push atype, and both must parse as integers for the handled schemes.
     */
    public static boolean openSchemeUrl(Context context, String atype, String tid, String title, String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri uri;
        // A parse failure is logged and reported as not handled.
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            DebugUtils.Loge("box_push", Log.getStackTraceString(e));
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme) {
            case "http":
            case "https":
                Routers.openAwardWebTyped(url, "push 广告", Integer.valueOf(atype), Integer.valueOf(tid));
                return true;
            case "web":
                String mUrl = url.replace("web://", "");
                mUrl = Constants.H5_HOST + mUrl;
                Routers.openAwardWebTyped(mUrl, uri.getHost(), Integer.valueOf(atype), Integer.valueOf(tid));
                return true;
            case "browser":
                PushUtils.checkNonPopUpPush(context, Integer.valueOf(atype), Integer.valueOf(tid));
                // The "browser:" prefix is removed and whitespace trimmed, so the rest of the
                // string is what opens in the browser.
                mUrl = url.replace("browser:", "").trim();
                Routers.tryOpenInChromeFromContext(context, mUrl);
                return true;
            default:
                return false;
        }
    }

    public static void routeSchemeUrl(Context context, String ptype, String atype, String tid, String link,
                                      int afrom) {
        // An empty link or a link without a scheme ends silently with no navigation.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // The same map, serialised to JSON, is passed on by every "app" branch.
        Map<String, String> bundle = new HashMap<>();
        bundle.put("atype", atype);
        bundle.put("tid", tid);
        bundle.put("afrom", String.valueOf(afrom));
        bundle.put("ptype", ptype);

        switch (scheme) {
            case "app":
                String authority = uri.getAuthority();
                DebugUtils.Logd("box_push", "authority is " + authority);
                if (authority != null && authority.equals("earnMoney")) {
                    String url = link.replace("app://earnMoney", "");
                    bundle.put("earnMoneyUrl", Constants.EARN_MONEY + url);
                    SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                    Routers.navigateToMainByType(context, 0, JSON.toJSONString(bundle));
                } else {
                    // Logged-in users are routed by atype; other users get only two outcomes, type
                    // 1 for atype "9" and the flagged type 0 otherwise.
                    if (UserAccountManager.getInstance().isLoggedIn(context)) {
                        // 已登录时按atype跳转
                        switch (atype) {
                            case "3":
                                Routers.openAwardShareTask();
                                break;
                            case "11":
                            case "16":
                                // ptype and atype must be numeric for Integer.valueOf here.
                                Routers.openAwardWebWithType(context, afrom, Constants.ME_INVITEFRIEND + "?nav=2", "邀请好友页面", JSON.toJSONString(bundle), Integer.valueOf(ptype), Integer.valueOf(atype));
                                break;
                            case "17":
                                Routers.openStep(JSON.toJSONString(bundle));
                                break;
                            case "9":
                                Routers.navigateToMainByType(context, 1, JSON.toJSONString(bundle));
                                break;
                            default:
                                SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                                Routers.navigateToMainByType(context, 0, JSON.toJSONString(bundle));
                                break;
                        }
                    } else {
                        // 未登录
                        if ("9".equals(atype)) {
                            Routers.navigateToMainByType(context, 1, JSON.toJSONString(bundle));
                        } else {
                            SharedPrefUtil.saveBoolean(context, "earn_money_push", true);
                            Routers.navigateToMainByType(context, 0, JSON.toJSONString(bundle));
                        }
                    }
                }
                break;
            case "web":
                String webUrl = Constants.H5_HOST + uri.getHost();
                if (uri.getEncodedQuery() != null) {
                    webUrl = webUrl + "?" + uri.getEncodedQuery();
                }
                Routers.openAwardWebTyped(webUrl, uri.getHost(), Integer.valueOf(ptype), Integer.valueOf(atype));
                break;
            case "http":
            case "https":
                // The typed arguments here are ptype and atype, where openSchemeUrl passes its
                // atype and tid.
                Routers.openAwardWebTyped(link, "push 广告", Integer.valueOf(ptype), Integer.valueOf(atype));
                break;
            case "browser":
                String browserUrl = link.replace("browser:", "").trim();
                PushUtils.checkNonPopUpPush(context, Integer.valueOf(ptype), Integer.valueOf(atype));
                Routers.tryOpenInChromeFromContext(context, browserUrl);
                break;
            default:
                break;
        }
    }
}
