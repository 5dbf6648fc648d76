package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.gallery.GalleryActivity;
import com.box.lib_common.router.Routers;
import com.box.lib_push.MyGcmListenerService;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * A signed-in reader taps a push of an article (atype 1). The page fetches the detail that the
     * push did not carry and shows title, author and body; like and follow reach the backend; an
     * image opens in the viewer at its position; the reading timer earns the task's coins; the
     * related and recommended lists load on scrolling, page and open another article; a treasure
     * draws a card. An article opened from the earn page shows the share-for-coins alert once.
     * (One app session: the app's network client keeps its first context, as in one process.)
     */
    @Test
    public void articlePageJobs() throws Exception {
        JsonObject award = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("award");
        award.addProperty("cardPosition", 2);
        TestBackend.server.setData("award", award);
        ArticleDetailActivity page = openFromPush("a670002", true);
        Application app = RuntimeEnvironment.getApplication();
        String uid = SharedPrefUtil.getString(app, "uid", "");
        TextView author = page.findViewById(R.id.tv_author_tool_bar);
        assertEquals("Metro Life", author.getText().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Heavy rain expected") && html.contains("<p>"));

        // like: the count rises on the backend and the page; a second tap is refused
        TextView like = page.findViewById(R.id.tv_like);
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        Host.run(1000);
        assertTrue(TestBackend.server.likedArticles(uid).contains("a670002"));
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        like.performClick();
        Host.run(500);
        assertEquals(String.valueOf(likes + 1), like.getText().toString());

        // follow and unfollow the author
        page.findViewById(R.id.tv_follow).performClick();
        Host.run(1000);
        assertTrue(TestBackend.server.follows(uid).contains("p1003"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_following).getVisibility());
        page.findViewById(R.id.tv_following).performClick();
        Host.run(1000);
        assertTrue(TestBackend.server.follows(uid).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_follow).getVisibility());

        // the reading timer has run for the task's seconds: data.json's task 43 pays 15 coins after 3
        assertEquals(15, TestBackend.server.coins(uid));

        // a tap on the third image (the page's script calls openImage)
        WebView web = page.findViewById(R.id.web_view);
        ((ArticleDetailActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("javascriptInterface")).openImage("2", "");
        Host.run(300);
        Activity viewer = Host.next();
        assertTrue(String.valueOf(viewer), viewer instanceof GalleryActivity);
        assertEquals(2, ((ViewPager) viewer.findViewById(com.box.lib_common.R.id.vp_gallery)).getCurrentItem());
        assertEquals("3/3", ((TextView) viewer.findViewById(com.box.lib_common.R.id.tv_gallery_index)).getText().toString());

        // related and recommended lists
        scrollToEnd(page);
        RecyclerView related = page.findViewById(R.id.rv_related);
        RecyclerView recommend = page.findViewById(R.id.rv_recommend);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_related).getVisibility());
        // three related articles and the treasure
        assertEquals(4, related.getAdapter().getItemCount());
        int first = recommend.getAdapter().getItemCount();
        assertTrue(String.valueOf(first), first > 1);
        recommend.findViewById(R.id.rl_more).performClick();
        Host.run(1000);
        assertTrue(recommend.getAdapter().getItemCount() > first);
        related.findViewById(R.id.iv_found_treasure).performClick();
        Host.run(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        related.findViewById(R.id.linear_related).performClick();
        Host.run(300);
        Activity next = Host.next();
        assertTrue(String.valueOf(next), next instanceof ArticleDetailActivity);
        assertEquals("related", next.getIntent().getStringExtra("from"));
        Host.run(1000);
        html = shadowOf((WebView) next.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>"));

        // from the earn page, an article not read yet: the share-for-coins alert, once
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid("a670004");
        Routers.openArticleDetail(next, item, "award", 0, 0, 0);
        Host.run(300);
        Activity earned = Host.next();
        Host.run(1500);
        pageLoads(earned);
        Dialog alert = ShadowDialog.getLatestDialog();
        TextView text = alert.findViewById(com.box.lib_social.R.id.tv_des);
        assertTrue(text.getText().toString(), text.getText().toString().contains("20"));
        alert.findViewById(com.box.lib_social.R.id.iv_close).performClick();
        assertFalse(alert.isShowing());
        assertTrue(SharedPrefUtil.getBoolean(app, "isFirstGetGoldCoins", false));
    }

    /** The page's content grows past the screen (as a rendered article does) and the reader scrolls to its end. */
    static void scrollToEnd(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.web_view);
        web.setMinimumHeight(4000);
        NestedScrollView scroll = page.findViewById(R.id.scroll_view);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 2500);
        Host.run(1000);
        // to the bottom (the scroll view stops at its end)
        scroll.scrollTo(0, 100000);
        Host.run(1500);
        for (RecyclerView list : new RecyclerView[]{page.findViewById(R.id.rv_related), page.findViewById(R.id.rv_recommend)}) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, 2000);
        }
    }

    /** Signs in (or not), starts the app and taps the notification of a push of the article. */
    static ArticleDetailActivity openFromPush(String uuid, boolean signedIn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.server.setData("popups", new JsonArray());
        if (signedIn) {
            new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        }
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Host.next();
        Host.run(1000);
        Bundle push = new Bundle();
        push.putString("title", "Article of the day");
        push.putString("order", "8");
        push.putString("tids", uuid);
        push.putString("img", "");
        push.putString("ptype", "0");
        push.putString("atype", "1");
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        Host.run(1000);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(8);
        shown.contentIntent.send();
        Host.next();
        Host.run(500);
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof ArticleDetailActivity);
        Host.run(1500);
        pageLoads(page);
        return (ArticleDetailActivity) page;
    }

    /** The web view reports its page loaded, as a device's does. */
    static void pageLoads(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, null);
        Host.run(500);
    }
}
