/*
 * Opens the author page in two ways, from an article and from a home feed row, and checks
 * following and unfollowing against TestBackend.server and SubscribeCache. The feed half reads
 * stubs/backend/data.json to work out which author the first row shows and how many articles they
 * have. Before each read of the author screen, Host.run lets its requests and view updates finish.
 * The layout helper gives the author list a fixed size so that rows are bound.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.SubscribeCache;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_pgc.view.ArticleDetailActivity;
import com.box.module_user.view.UserWeMediaActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    /**
     * A tap on the author in an article opens the author page with the author and their articles;
     * follow there reaches the backend and the follow cache, and the article page is told. A tap on
     * an author's avatar in the home feed opens that author's page; the list pages at its end;
     * unfollow clears the follow on the backend and in the cache.
     */
    @Test
    public void authorFromArticleAndFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity page = ArticleDetailTest.openFromPush("a670002", true);
        // The backend records follows under this uid.
        String uid = SharedPrefUtil.getString(app, "uid", "");
        page.findViewById(R.id.iv_avatar_sub).performClick();
        Host.run(300);
        // Host.next hands back the screen that the avatar tap started.
        Activity author = Host.next();
        assertTrue(String.valueOf(author), author instanceof UserWeMediaActivity);
        Host.run(1000);
        assertEquals("Metro Life", ((TextView) author.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView articles = layout(author.findViewById(R.id.rv_articles));
        // a page holds 3 (BackendServer.AUTHOR_PAGE_SIZE): the list's end asked for the next page
        assertEquals(4, articles.getAdapter().getItemCount());
        author.findViewById(R.id.tv_follow).performClick();
        Host.run(1000);
        assertTrue(TestBackend.server.follows(uid).contains("p1003"));
        assertTrue(new SubscribeCache(app).getIsFollowed("p1003"));
        assertEquals(View.VISIBLE, author.findViewById(R.id.tv_following).getVisibility());
        // The follow is also written to the shared static Constants.WEMEDIA_STATE, which is read
        // here as its value 1.
        assertEquals(1, Constants.WEMEDIA_STATE);

        // The app is launched again. The screen that comes after the splash is the main screen
        // with the home feed.
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(3000);
        RecyclerView feed = main.findViewById(R.id.mRecyclerView);
        // The feed is measured and laid out by hand at 480 pixels wide, so getChildAt(0) returns a
        // bound first row.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        feed.layout(0, 0, 480, 4000);
        View row = feed.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_author)).getText().toString();
        String pid = "";
        int count = 0;
        // For every article in the stub whose author nickname equals the first row's name, count
        // goes up by one and pid is set. If the stub has two articles by that author, count is 2
        // and the author page must end up with 2 rows. The path is resolved from the working
        // directory.
        for (JsonElement article : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("articles")) {
            JsonObject by = article.getAsJsonObject().getAsJsonObject("author");
            if (name.equals(by.get("nickname").getAsString())) {
                pid = by.get("pid").getAsString();
                count++;
            }
        }
        View avatar = row.findViewById(R.id.iv_avatar);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        avatar.performClick();
        Host.run(300);
        Activity feedAuthor = Host.next();
        Host.run(1000);
        assertEquals(name, ((TextView) feedAuthor.findViewById(R.id.tv_name)).getText().toString());
        articles = layout(feedAuthor.findViewById(R.id.rv_articles));
        // The list's row count must equal every stub article by that author, across all pages.
        assertEquals(count, articles.getAdapter().getItemCount());
        feedAuthor.findViewById(R.id.tv_follow).performClick();
        Host.run(1000);
        assertTrue(TestBackend.server.follows(uid).contains(pid));
        // Tapping the following label is the unfollow.
        feedAuthor.findViewById(R.id.tv_following).performClick();
        Host.run(1000);
        assertFalse(TestBackend.server.follows(uid).contains(pid));
        assertFalse(new SubscribeCache(app).getIsFollowed(pid));
        assertEquals(View.VISIBLE, feedAuthor.findViewById(R.id.tv_follow).getVisibility());
    }

    /**
     * Exact 480×150 specs make the list lay out a short window of rows. Because its end is visible
     * at once, the paging is triggered.
     */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 150);
        return list;
    }
}
