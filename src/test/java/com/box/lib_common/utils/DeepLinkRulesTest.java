package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.box.lib_apidata.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRulesTest {

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * An h5 link names a page of the H5 host (or, shown as "webview", a whole address) and its
     * title; a browser link goes to Chrome; a game link to the game browser; a link in another
     * scheme is not the app's and opens nothing. An article link without afrom still opens the
     * article; a main link without a tab position, or an h5 link without a url, opens nothing.
     */
    @Test
    public void eachAuthorityOpensItsScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkHandler.handleDeepLink(screen, "boxnews://h5?url=earn%2Fquiz%3FpageName%3DQuiz");
        Intent page = started();
        assertEquals(Constants.H5_HOST + "earn/quiz?pageName=Quiz", page.getStringExtra("mAwardUrl"));
        assertEquals("Quiz", page.getStringExtra("mPageName"));

        DeepLinkHandler.handleDeepLink(screen, "boxnews://h5?url=https%3A%2F%2Fwww.example.org%2Fspin%3FpageName%3DSpin%26showType%3Dwebview");
        assertEquals("https://www.example.org/spin?pageName=Spin&showType=webview", started().getStringExtra("mAwardUrl"));

        DeepLinkHandler.handleDeepLink(screen, "boxnews://browser?to=https%3A%2F%2Fwww.example.org%2Foffer");
        Intent chrome = started();
        assertEquals("com.android.chrome", chrome.getPackage());
        assertEquals(Uri.parse("https://www.example.org/offer"), chrome.getData());

        DeepLinkHandler.handleDeepLink(screen, "boxnews://game?url=https%3A%2F%2Fgames.example.org%2F9&gameId=9&jumpType=1");
        Intent game = started();
        assertEquals("com.box.lib_game.view.GameBrowserActivity", game.getComponent().getClassName());
        assertEquals("https://games.example.org/9", game.getStringExtra("url"));

        DeepLinkHandler.handleDeepLink(screen, "otherapp://task?url=https%3A%2F%2Fwww.example.org%2F");
        assertNull(started());

        DeepLinkHandler.handleDeepLink(screen, "boxnews://article?tid=a670001&from=popup");
        Intent article = started();
        assertEquals("com.box.module_pgc.view.ArticleDetailActivity", article.getComponent().getClassName());
        assertEquals(-1, article.getIntExtra("afrom", 0));

        DeepLinkHandler.handleDeepLink(screen, "boxnews://main");
        assertNull(started());

        DeepLinkHandler.handleDeepLink(screen, "boxnews://h5");
        assertNull(started());
    }
}
