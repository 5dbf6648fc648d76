package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_browser.view.BrowserActivityNew;
import com.box.module_browser.view.BrowserSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserSearchTest {

    /**
     * The home tab's search entry opens the search screen with the server's hot keywords; an empty
     * search opens nothing; a tapped or typed keyword opens the browser on the stand-in's search page
     * of the whole keyword, which lists what matches, and the visit, with its source "search", is
     * kept in the server's log.
     */
    @Test
    public void hotKeywordOpensTheSearchPageAndTheVisitIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1500);
        View entry = main.findViewById(com.box.module_wangkasual2.R.id.tv_main_search);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Activity search = Host.next();
        assertTrue(String.valueOf(search), search instanceof BrowserSearchActivity);
        LinearLayout hotKeys = search.findViewById(R.id.ll_hot_keys);
        // data.json: the search data's hot keywords
        assertEquals(3, hotKeys.getChildCount());
        assertEquals("night market", ((TextView) hotKeys.getChildAt(2)).getText().toString());

        search.findViewById(R.id.tv_search).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        hotKeys.getChildAt(2).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<BrowserActivityNew> browser = Robolectric.buildActivity(BrowserActivityNew.class, open).setup();
        String url = shadowOf((WebView) browser.get().findViewById(R.id.wv_browser)).getLastLoadedUrl();
        assertEquals(System.getProperty("box.backend") + "search?q=night%20market", url);

        // a typed keyword with "&" reaches the search page whole: both of its words find an article
        ((EditText) search.findViewById(R.id.et_search)).setText("rain & bakery");
        search.findViewById(R.id.tv_search).performClick();
        Activity typed = Robolectric.buildActivity(BrowserActivityNew.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String page;
        try (InputStream in = new URL(shadowOf((WebView) typed.findViewById(R.id.wv_browser)).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("<title>rain &amp; bakery</title>") && page.contains("Heavy rain expected")
                && page.contains("Local bakery marks fifty years"));

        browser.pause().stop().destroy();
        Host.run(1000);
        boolean logged = false;
        for (Map<String, String> event : TestBackend.server.logEvents()) {
            logged |= "site_click".equals(event.get("act")) && "search".equals(event.get("from"));
        }
        assertTrue(String.valueOf(TestBackend.server.logEvents()), logged);
    }
}
