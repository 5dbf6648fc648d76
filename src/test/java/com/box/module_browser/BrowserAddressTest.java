package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.box.host.Host;
import com.box.lib_common.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserAddressTest {

    private static String loaded(Activity browser) {
        return shadowOf((WebView) browser.findViewById(R.id.wv_browser)).getLastLoadedUrl();
    }

    /**
     * Text handed to the browser: a search word goes to the search page, an address without a
     * scheme is opened over https.
     */
    @Test
    public void searchWordsAndBareAddresses() throws Exception {
        Routers.openBrowser("cricket score", "search");
        assertEquals(System.getProperty("box.backend") + "search?q=cricket%20score", loaded(Host.next()));
        Routers.openBrowser("example.org/news", "search");
        assertEquals("https://example.org/news", loaded(Host.next()));
    }
}
