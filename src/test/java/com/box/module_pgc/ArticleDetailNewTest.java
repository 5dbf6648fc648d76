/*
 * Covers the newer article page through three ways in: a tap on the home feed's first item, an
 * article given by URL as a push sends it, and a video link from a list. For the feed article, it
 * checks the coin guide dialog and the HTML body loaded into the web view. It then checks that
 * scrolling to the end fills the related list, whose row opens the older article page. The two URL
 * entries only check the address the web view loaded.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.box.module_pgc.view.ArticleDetailActivityNew;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailNewTest {

    /**
     * A tap on the home feed's first article opens the newer article page, which fetches and shows
     * the article and the signed-out reader's guide to the reading task's coins and, as the reader scrolls, its related list, whose row opens another article.
     * An article by URL (atype 15, as a push opens it) and a video link of the feed load their URL
     * in the web view.
     */
    @Test
    public void feedArticleAndUrlArticles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty popups list leaves the backend no start-up popup to show over the feed.
        TestBackend.server.setData("popups", new JsonArray());
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        // The longer wait gives the home feed time to load before it is laid out.
        Host.run(3000);
        RecyclerView feed = main.findViewById(R.id.mRecyclerView);
        // Laying the feed out creates its rows, so findViewById can then find lay_root in the
        // first row that has one.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        feed.layout(0, 0, 480, 2000);
        feed.findViewById(R.id.lay_root).performClick();
        Host.run(300);
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof ArticleDetailActivityNew);
        Host.run(1500);
        // signed out: the guide tells the reading task's coins
        TextView guide = ShadowDialog.getLatestDialog().findViewById(R.id.tv_task_des);
        // 15 is the reading task's coin amount, which the signed-out guide must mention.
        assertTrue(String.valueOf(guide.getText()), guide.getText().toString().contains("15"));
        WebView web = page.findViewById(R.id.mWebView);
        ShadowWebView shadow = shadowOf(web);
        String html = shadow.getLastLoadDataWithBaseURL().data;
        // The body is loaded as HTML through loadDataWithBaseURL, so the shadow's record of the
        // last such call holds it.
        assertTrue(html, html.contains("<h2>") && html.contains("<p>"));

        // Robolectric's WebView renders nothing, so the test calls the page's chrome and view
        // clients by hand with full progress and a finished page, as a device would.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, null);
        // The minimum height makes the content taller than the 800-pixel scroll view. Scrolling to
        // 100000 then stops at the bottom, where the related list sits.
        web.setMinimumHeight(4000);
        NestedScrollView scroll = page.findViewById(R.id.scrollView);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 100000);
        Host.run(1500);
        RecyclerView related = page.findViewById(R.id.rv_related);
        related.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        related.layout(0, 0, 480, 2000);
        // At least three related rows must have been fetched after the scroll reached the end.
        assertTrue(String.valueOf(related.getAdapter().getItemCount()), related.getAdapter().getItemCount() >= 3);
        related.findViewById(R.id.linear_related).performClick();
        Host.run(300);
        Activity next = Host.next();
        assertTrue(String.valueOf(next), next instanceof ArticleDetailActivity);

        NewsFeedItem byUrl = new NewsFeedItem();
        byUrl.setUuid("u15");
        byUrl.setAtype(15);
        byUrl.setPlayUrl("https://news.example/story/15");
        // Opened with the source push and atype 15, the page is expected to load playUrl itself
        // rather than fetched HTML.
        Routers.openArticleDetailNew(app, byUrl, "push", 0, -1, 0, "0", "15");
        Host.run(300);
        Activity urlPage = Host.next();
        assertEquals("https://news.example/story/15", shadowOf((WebView) urlPage.findViewById(R.id.mWebView)).getLastLoadedUrl());

        NewsFeedItem video = new NewsFeedItem();
        video.setUuid("v7");
        video.setPlayUrl("https://video.example/watch/7");
        // The video item carries only a uuid and playUrl, and the page must load that URL.
        Routers.openArticleDetailWithPlay(app, video, "list", 0, 0, 0);
        Host.run(300);
        Activity videoPage = Host.next();
        assertEquals("https://video.example/watch/7", shadowOf((WebView) videoPage.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
