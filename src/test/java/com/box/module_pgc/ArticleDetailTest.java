package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_push.MyGcmListenerService;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * A push of an article (atype 1) opens the article page, which fetches the detail that the push
     * did not carry and shows its title, author and HTML body.
     */
    @Test
    public void pushedArticleShowsFetchedDetail() throws Exception {
        ArticleDetailActivity page = openFromPush("a670003", true);
        TextView author = page.findViewById(R.id.tv_author_tool_bar);
        assertEquals("City Desk", author.getText().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Local bakery marks fifty years") && html.contains("<p>"));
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
