/*
 * Sends links to the in-app browser's WebViewClient and checks where each one lands. The browser
 * comes from Routers.openBrowser and Host.next, and the page is its wv_browser WebView. Each
 * outcome is read from the shadow application's started intents or from the WebView's last loaded
 * url.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.box.host.Host;
import com.box.lib_common.router.Routers;
import com.box.module_browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebUrlHandlerTest {

    /**
     * Takes the next started intent off the queue, or returns null when none is left. Each call
     * uses up one launch, so a later assert never sees an earlier one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page asks to go to the url, as WebView asks its client when a link is followed. */
    private static boolean follow(WebView page, String url) {
        // A main-frame GET with a user gesture, no redirect and no headers; only getUrl varies
        // between calls.
        WebResourceRequest link = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // Calls the request form of shouldOverrideUrlLoading. A true result means the client
        // handled the link itself and the WebView does not load it.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
    }

    /**
     * Links that a page opens: a Play Store link goes to the Play Store, an intent link to the app
     * that handles it or, with none, to the page's fallback address; a web link loads in place.
     */
    @Test
    public void linksInAPageGoWhereTheyBelong() throws Exception {
        Routers.openBrowser("https://www.example.org/", "nav");
        Activity browser = Host.next();
        WebView page = browser.findViewById(R.id.wv_browser);

        assertTrue(follow(page, "market://details?id=org.example.game"));
        Intent store = started();
        // The started intent names the Play Store package and its activity, and carries the same
        // market uri as its data.
        assertEquals(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), store.getComponent());
        assertEquals(Uri.parse("market://details?id=org.example.game"), store.getData());

        // another app on the device that opens reader:// links
        ComponentName other = new ComponentName("org.example.reader", "org.example.reader.OpenActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("reader");
        // Registering the activity with a VIEW/DEFAULT/BROWSABLE filter for the reader scheme lets
        // the package manager resolve the intent link to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, filter);
        assertTrue(follow(page, "intent://book/7#Intent;scheme=reader;end"));
        assertEquals(Uri.parse("reader://book/7"), started().getData());

        // Nothing handles the zxing scheme, so no activity starts and the page loads the decoded
        // S.browser_fallback_url instead.
        assertTrue(follow(page, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fwww.example.org%2Fscan;end"));
        assertNull(started());
        assertEquals("https://www.example.org/scan", shadowOf(page).getLastLoadedUrl());

        // The return value is not checked here; only the in-place load is.
        follow(page, "https://www.example.org/news/1");
        assertEquals("https://www.example.org/news/1", shadowOf(page).getLastLoadedUrl());
    }
}
