/*
 * Opens an article's report page and drives its JavaScript bridge by reflection, as the page
 * would. It checks the options the bridge returns and that an empty report is not sent. A filled
 * report must reach the backend with the article ids given to Routers.openReport, and the page
 * must then load the report's success URL. Finally, a terms deep link handed to the page's
 * WebViewClient opens the terms page in WebActivity.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_common.router.Routers;
import com.box.module_setting.view.WebActivity;
import com.box.module_setting.view.WebReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebReportTest {

    /**
     * Finds a public method with exactly as many String parameters as there are arguments, so
     * every argument must be a String, and passing no arguments selects the no-argument method.
     * The result is whatever the method returns, or null for void.
     */
    private static Object callBridge(Object bridge, String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        return m.invoke(bridge, args);
    }

    /**
     * The report page of an article hands the report to the app through AndroidtoJs; the app sends
     * it with the article's ids and shows the page's done view. An empty report is not sent; the
     * page's terms link opens the terms page.
     */
    @Test
    public void reportAnArticle() throws Exception {
        // The app is started first so that Host.next() yields the report screen opened below.
        SettingHost.openMeTab();
        // as the article page's report button does (ArticleDetailActivityNew)
        Routers.openReport("a670001", 0, 1, "67", 1, "detail", false);
        Activity report = Host.next();
        assertTrue(report instanceof WebReportActivity);
        WebView page = report.findViewById(R.id.web_view);
        assertEquals(Constants.REPORT_H5_HOST, shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidtoJs");
        // getAppOptions returns a JSON string; appLang is "0" here.
        JSONObject options = JSON.parseObject((String) callBridge(bridge, "getAppOptions"));
        assertEquals(report.getString(R.string.app_name), options.getString("appName"));
        assertEquals("0", options.getString("appLang"));

        callBridge(bridge, "reportConfirm", "");
        Host.run(500);
        // An empty report string must send nothing.
        assertEquals(0, TestBackend.server.reports().size());

        String done = Constants.REPORT_H5_HOST + "#done";
        // succUrl names the page to load once the report is sent.
        callBridge(bridge, "reportConfirm", "{\"id\":\"2\",\"userName\":\"Ana\",\"number\":\"0123\",\"email\":\"ana@mail.example\","
                + "\"desc\":\"Wrong date in the title\",\"succUrl\":\"" + done + "\"}");
        Host.run(1000);
        List<Map<String, String>> reports = TestBackend.server.reports();
        assertEquals(1, reports.size());
        Map<String, String> sent = reports.get(0);
        // tid and cid come from the openReport call, while id and desc come from the page's JSON.
        assertEquals("a670001", sent.get("tid"));
        assertEquals("67", sent.get("cid"));
        assertEquals("2", sent.get("id"));
        assertEquals("Wrong date in the title", sent.get("desc"));
        assertEquals(done, shadowOf(page).getLastLoadedUrl());

        // A link whose scheme is the app's lower-cased name, with url_type 0, opens the terms
        // page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constants.APP_NAME.toLowerCase() + "://navigation.push.native?url_type=0");
        Activity terms = Host.next();
        assertTrue(terms instanceof WebActivity);
        assertTrue(Host.screen(terms), Host.screen(terms).contains("[" + terms.getString(R.string.terms_and_conditions) + "]"));
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(Constants.H5_HOST + "terms"));
    }
}
