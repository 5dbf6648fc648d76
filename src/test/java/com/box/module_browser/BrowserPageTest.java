/*
 * Robolectric test of the in-app browser. Routers.openBrowser starts an intent, which is taken
 * from the application's shadow and used to build BrowserActivityNew. The test then drives the
 * activity's WebChromeClient file chooser, the treasure button (watched through LoginRequest),
 * back navigation over the WebView's shadow history, and the close button. Each step is checked
 * either on the page's shadow or on the activity's finishing state.
 */
package com.box.module_browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.lib_game.LoginRequest;
import com.box.module_browser.view.BrowserActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {

    /**
     * The browser on an address without a scheme: https is added and the title comes from ?title=;
     * a picked image goes to the page's file chooser; back walks the page history first; the
     * treasure box asks a guest to log in; the close button closes the page.
     */
    @Test
    public void titleFileChooserBackTreasureAndClose() throws Exception {
        // The main screen is launched first, so the browser is opened from inside a running app.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Host.next();
        Host.run(1000);
        Routers.openBrowser("www.example.org/quiz?title=Daily%20Quiz", "nav");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the full create–start–resume lifecycle with the captured intent, so the page
        // is already loaded when it is read.
        BrowserActivityNew browser = Robolectric.buildActivity(BrowserActivityNew.class, open).setup().get();
        WebView page = browser.findViewById(R.id.wv_browser);
        // https is added in front, and the query stays percent-encoded in the loaded URL.
        assertEquals("https://www.example.org/quiz?title=Daily%20Quiz", shadowOf(page).getLastLoadedUrl());
        // The title shown is the decoded ?title= value: %20 becomes a space.
        assertEquals("Daily Quiz", ((TextView) browser.findViewById(R.id.tv_url_link)).getText().toString());

        // A one-slot array lets the lambda store its result, because a lambda can only capture
        // effectively final locals.
        Uri[][] picked = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        // The chooser's inner intent asks for images only.
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/external/images/media/12");
        // Returning RESULT_OK with a data Uri must reach the page's callback as an array whose
        // first element is that Uri.
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);

        // watch is called before the click, so assertAsked can see the login request the tap
        // triggers.
        LoginRequest.watch();
        browser.findViewById(R.id.fl_treasure).performClick();
        LoginRequest.assertAsked();

        // the page, then a link the user followed on it
        shadowOf(page).pushEntryToHistory("https://www.example.org/quiz?title=Daily%20Quiz");
        shadowOf(page).pushEntryToHistory("https://www.example.org/quiz/answers");
        browser.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // Close finishes the activity even though page history remains.
        browser.findViewById(R.id.iv_close).performClick();
        assertTrue(browser.isFinishing());
    }
}
