package com.box.lib_common.utils;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.router.Routers;

import java.util.List;

public class SearchLauncher {
    /**
     * With a non-blank saved search URL, that URL opens and the log act is "h_s_click_h5".
     * Otherwise the default search page opens, sends the analytics event, and logs the act
     * "h_s_click". The search page shows the hot keywords.
     */
    public static void openSearch(Context context, List<String> hotKeyList) {
        String searchUrl = SharedPrefUtil.getString(context, "sp_search_url", null);
        Log.e("searchurl", String.valueOf(searchUrl));
        if (StringUtils.isNotBlank(searchUrl)) {
            String str = "h_s_click" + "_h5";
            Routers.openBrowserNew(searchUrl);
            new LogReporter.Builder().build(context).sendUntimedLog(str, searchUrl, "");
            return;
        }
        Routers.openBrowserSearch(hotKeyList);
        AnalyticsReporter.EventBuilder newEvent = AnalyticsReporter.newEvent();
        newEvent.setEventName("home_quick_search");
        newEvent.send();
        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("h_s_click");
        builder.build(context).sendBeanLog();
    }
}
