/*
 * Launches the app through Host, takes the main screen and adds the fragment ARouter builds for
 * /game/adwebfragment, with a loadUrl, to the main container. It then checks the fragment's
 * WebView: its last loaded url, its user agent, and how its client answers for its own url and for
 * any other link.
 */
package com.box.lib_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWebPageTest {

    /**
     * The ad page fragment (/game/adwebfragment) on the main screen loads its page with the mobile
     * user agent; the page itself stays in it, and any other link opens in Chrome.
     */
    @Test
    public void adPageKeepsItsOwnUrlAndOpensOtherLinksInChrome() throws Exception {
        // With first_install false, the launch skips the first-install path.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        Host.run(1000);
        String adPage = "https://ads.example.org/spin-the-wheel/";
        Fragment ad = (Fragment) ARouter.getInstance().build("/game/adwebfragment").withString("loadUrl", adPage).navigation();
        main.getSupportFragmentManager().beginTransaction()
                .add(com.box.module_wangkasual2.R.id.fl_main_container, ad).commitNow();
        Host.run(500);

        WebView page = GameTabTest.findWebView(ad.getView());
        assertEquals(adPage, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString(), page.getSettings().getUserAgentString().contains("Mobile Safari"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // false lets the WebView keep loading the ad url itself. For the other link, true means
        // the client took it and started a VIEW intent for the com.android.chrome package with
        // that link as data.
        assertFalse(client.shouldOverrideUrlLoading(page, adPage));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://shop.example.org/offer?id=7"));
        Intent chrome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chrome.getAction());
        assertEquals("com.android.chrome", chrome.getPackage());
        assertEquals("https://shop.example.org/offer?id=7", chrome.getDataString());
    }
}
