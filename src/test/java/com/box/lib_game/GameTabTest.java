/*
 * Opens the main screen as a guest, switches to the Game tab, and drives the game page's DWebView
 * in two ways. It feeds the WebViewClient command links taken from the page html, which the test
 * fetches itself, and it calls the "_dsbridge" JavaScript interface by reflection. The app's
 * replies are read from the last script the WebView evaluated. findWebView and gameTab are shared
 * with the other game tests in this package.
 */
package com.box.lib_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_game.view.GameBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen with its Game tab shown. */
    static FragmentActivity gameTab(FragmentActivity main) throws Exception {
        Host.run(1000);
        // Clicks each tab whose TabItem tag has the key tab_game; if none matches, nothing is
        // clicked and the screen is still returned.
        TabLayout bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("tab_game".equals(((TabItem) bar.getTab(i).getTag()).key)) {
                bar.getTab(i).performClick();
            }
        }
        Host.run(1500);
        return main;
    }

    /** The link of the page (as the stand-in serves it) whose command holds the text. */
    private static String link(String html, String text) {
        Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
        while (href.find()) {
            // Turns &amp; in the html back into & before matching, so the url handed to the client
            // is the real link.
            String url = href.group(1).replace("&amp;", "&");
            if (url.contains(text)) {
                return url;
            }
        }
        // A command missing from the html fails the test with the whole page in the message.
        throw new AssertionError(text + " not in " + html);
    }

    /** The page's call of a bridge method, as its script makes it through the "_dsbridge" interface. */
    private static Object callFromPage(WebView page, String method, String args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        // Invokes the interface's call(String, String) with a method name and a JSON argument
        // string; setAccessible lets the reflective call through even if the class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return call.invoke(bridge, method, args);
    }

    /**
     * A guest's Game tab loads the stand-in's game page; its commands and bridge calls reach the
     * app: a game opens in the game browser, a video ad (none to show) is reported back to the page
     * as failed, login is asked for, the puzzle card's place and a drawn card come from the server,
     * and the page gets the request headers.
     */
    @Test
    public void gamePageCommandsAndBridgeCallsReachTheApp() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = gameTab((FragmentActivity) Host.next());
        DWebView page = (DWebView) findWebView(main.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        // The page url is the box.backend system property plus h5/game/, and the test fetches that
        // same url to get the html.
        assertEquals(System.getProperty("box.backend") + "h5/game/", url);
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, link(html, "playGame")));
        Activity game = Host.next();
        assertTrue(String.valueOf(game), game instanceof GameBrowserActivity);
        // data.json: the first game
        assertEquals("https://games.example.org/block-puzzle/", shadowOf(findWebView(game.getWindow().getDecorView())).getLastLoadedUrl());

        Host.run(1000);
        client.shouldOverrideUrlLoading(page, link(html, "videoAd"));
        Host.run(1000);
        // The videoAd reply arrives as evaluated script; it must name the videoAdCb method and
        // carry [false,57] as its arguments.
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"method\":\"videoAdCb\"") && script.contains("[false,57]"));

        Host.run(1000);
        LoginRequest.watch();
        client.shouldOverrideUrlLoading(page, link(html, "gotoLogin"));
        LoginRequest.assertAsked();

        // _dscbstub names the callback the reply is wrapped in, so the evaluated script must open
        // with a try block calling dscb1 with code 0 and data 0.
        callFromPage(page, "getPuzzleLocation", "{\"data\":\"\",\"_dscbstub\":\"dscb1\"}");
        Host.run(1000);
        script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("try{dscb1({\"code\":0,\"data\":0})"));

        // Confirms the html itself calls collectPuzzle, so the bridge call below matches one the
        // page makes.
        assertTrue(html.contains("ds('collectPuzzle'"));
        callFromPage(page, "collectPuzzle", "{\"data\":\"\"}");
        Host.run(1000);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(main.getString(com.box.lib_award.R.string.found_pieces_num, 1),
                ((TextView) card.findViewById(com.box.lib_award.R.id.tv_card_num)).getText().toString());

        // getBaseOptions returns its answer directly from the call, and the headers it lists must
        // include Mk-Device-Id.
        String options = String.valueOf(callFromPage(page, "getBaseOptions", "{\"data\":\"\"}"));
        assertTrue(options, options.contains("Mk-Device-Id"));
    }
}
