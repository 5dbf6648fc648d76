/*
 * Drives the app from launch to its home tab, taps the first site in the website list, and checks
 * that the browser activity it opens loads that site's address. The address is read from
 * Robolectric's WebView shadow.
 */
package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_browser.view.BrowserActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /** Tapping a website-navigation entry on the home tab opens the in-app browser on its address. */
    @Test
    public void websiteEntryOpensTheBrowser() throws Exception {
        // Marks the app as not freshly installed before launch; the test relies on start-up then
        // reaching the main screen that Host.next returns.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1500);
        RecyclerView sites = main.findViewById(com.box.module_wangkasual2.R.id.rv_website);
        // Position 0 is the first entry. findViewByPosition returns null if the list has not laid
        // that row out yet, so the wait above must give the list time to fill.
        View first = sites.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Activity browser = Host.next();
        assertTrue(String.valueOf(browser), browser instanceof BrowserActivityNew);
        // data.json: the first entry is https://www.wikipedia.org/
        WebView page = browser.findViewById(R.id.wv_browser);
        assertEquals("https://www.wikipedia.org/", shadowOf(page).getLastLoadedUrl());
    }
}
