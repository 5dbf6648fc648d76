/*
 * Turns an app deep link into a navigation call. The raw link first goes through two CheckUtils
 * replacements, is then parsed, and is acted on only when its scheme equals the lowercased app
 * name. The authority picks the target (main tab, article, web page, browser, game or native
 * page), and query parameters supply its arguments to the Routers calls. A missing authority, an
 * unknown authority or a foreign scheme does nothing, and nothing is returned to the caller.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.feed.BaseFeedItem;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.router.Routers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * It an util which can handle deeplink processing automatically.
 */
public class DeepLinkHandler {

    public static void handleDeepLink(Activity context, String deepLinkUrl) {
        DebugUtils.Logd("roz_other", "uri");

        // Both CheckUtils replacements run on the raw string before parsing, so their output is
        // already in place when query parameters are read.
        String replaceGAID = CheckUtils.replace_gaid(deepLinkUrl, context.getApplicationContext());
        String replace_packagename = CheckUtils.replace_packagename(replaceGAID);

        Uri uri = Uri.parse(replace_packagename);

        DebugUtils.Logd("roz_other", uri.toString());
        // The comparison is case-sensitive, so a link whose scheme differs from this lowercased
        // name in any way, including letter case, is ignored.
        String schemeName = Constants.APP_NAME.toLowerCase();
        if (schemeName.equals(uri.getScheme())) {
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                switch (uri.getAuthority()) {
                    case "main": {
                        String position = uri.getQueryParameter("position");
                        Integer pos;
                        try {
                            // A missing position gives Integer.valueOf(null), which throws
                            // NumberFormatException just like non-numeric text. The break then
                            // leaves the switch without navigating. For example, position=2 calls
                            // navigateToMain with 2.
                            pos = Integer.valueOf(position);
                        } catch (NumberFormatException e) {
                            break;
                        }
                        Routers.navigateToMain(context, pos, null);
                        break;
                    }
                    case "article": {
                        String tid = uri.getQueryParameter("tid");
                        Integer afrom;
                        try {
                            // Unlike position, a missing or non-numeric afrom does not cancel
                            // navigation; it falls back to -1.
                            afrom = Integer.valueOf(uri.getQueryParameter("afrom"));
                        } catch (NumberFormatException e) {
                            afrom = -1;
                        }
                        String from = uri.getQueryParameter("from");


                        // The detail page receives a minimal NewsFeedItem that carries only the
                        // tid, with atype and sourceId set to 0.
                        BaseFeedItem item = new NewsFeedItem();
                        item.setUuid(tid);
                        item.setAtype(0);
                        item.setSourceId(0);
                        Routers.openArticleDetail(context, item, from, 0, -1, afrom);
                    }
                    break;
                    case "h5": {
                        try {
                            String url = uri.getQueryParameter("url");
                            if (url == null) {
                                break;
                            }
                            // getQueryParameter has already decoded the value once, so this second
                            // UTF-8 decode expects doubly encoded text. For example, %253F arrives
                            // as %3F and leaves as ?, and any + becomes a space.
                            url = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                            Uri hUri = Uri.parse(url);
                            // pageName and showType are read from the inner URL's own query, not
                            // from the deep link.
                            String pname = hUri.getQueryParameter("pageName");
                            String showType = hUri.getQueryParameter("showType");
                            DebugUtils.Logd("tag_webview","url is h5"+url+",pageName is "+pname);
                            // showType=webview opens the decoded url in the in-app web view and
                            // stops; this check is made before the scheme test below.
                            if("webview".equals(showType)) {
                                Routers.openAwardWebWithContext(context, url, pname);
                                break;
                            }else if(schemeName.equals(hUri.getScheme()) && !TextUtils.isEmpty(hUri.getAuthority())) {
                                // An inner link in the app's own scheme ends here. Every
                                // authority, game included, only breaks, so such a link opens
                                // nothing.
                                switch (hUri.getAuthority()) {
                                    case "game": {

                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            } else{
                                // Any other url is appended to H5_HOST, so links reaching this
                                // branch are read as paths on that host.
                                Routers.openAwardWebPage(Constants.H5_HOST + url, pname);
                            }
                        }catch(UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "task": {
                        // Here url is passed on exactly as getQueryParameter returns it, with no
                        // second decode, and it may be null.
                        String url = uri.getQueryParameter("url");
                        String pname = uri.getQueryParameter("pageName");
                        DebugUtils.Logd("tag_webview","url is "+url+",pageName is "+pname);
                        Routers.openAwardWebPage(url, pname);
                        break;
                    }
                    case "browser": {
                        String to = uri.getQueryParameter("to");
                        if(to!=null) {
                            // The to value is used unchanged. Its own showType query chooses
                            // between the in-app web view and tryOpenInChrome, and a missing to
                            // does nothing.
                            Uri hUri = Uri.parse(to);
                            String pname = hUri.getQueryParameter("pageName");
                            String showType = hUri.getQueryParameter("showType");
                            if("webview".equals(showType)) {
                                Routers.openAwardWebWithContext(context, to, pname);
                                break;
                            } else {
                                Routers.tryOpenInChrome(context, to);
                            }
                        }
                        break;
                    }
                    case "game": {
                        String url = uri.getQueryParameter("url");
                        String gameId = uri.getQueryParameter("gameId");
                        String jumpType = uri.getQueryParameter("jumpType");
                        Routers.openGameBrowser(context, url, gameId, jumpType);
                        break;
                    }
                    case "native": {
                        // The path parameter is what openSurvey receives first. params is JSON
                        // object text that fastjson parses into a Map; for example, params={"k":1}
                        // gives a map with key k.
                        String gameId = uri.getQueryParameter("path");
                        String param = uri.getQueryParameter("params");
                        Map<String, Object> params = JSON.parseObject(param, Map.class);
                        Routers.openSurvey(gameId, params);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }
}
