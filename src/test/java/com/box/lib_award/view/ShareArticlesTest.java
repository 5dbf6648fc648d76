/*
 * Tests the share-articles task opened from the earn page's "articles" command. The task screen is
 * built from the started intent. Its pager shows today's list, then yesterday's list. Whether an
 * article opens depends on the stored server time being on the device's day. Moving that time back
 * two days makes the tap show a date dialog instead of the article.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.H5Page;
import com.box.lib_award.R;
import com.box.module_pgc.view.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareArticlesTest {

    /**
     * The Earn page's share-articles command opens the task: today's and yesterday's articles from
     * the backend; one of today's opens while the device's day is the server's, and is refused
     * (the date dialog sends the user back) once they differ.
     */
    @Test
    public void todaysArticlesOpenOnlyOnTheServersDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = EarnTabTest.openTab("tab_earn");
        // follow only records the started intent; the task activity is built from it on the next
        // lines.
        H5Page.of(EarnTabTest.visible(main, AwardWebFragment.class).getView()).follow("articles");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric does not run started activities, so the task screen is built from the
        // captured intent.
        FragmentActivity task = Robolectric.buildActivity(AwardShareTaskActivity.class, intent).setup().get();
        Host.run(1500);
        // The screen text comes from Host.screen and is matched by titles only.
        String today = Host.screen(task);
        assertTrue(today, today.contains("[Local bakery marks fifty years on the same street]")
                && today.contains("[New bus routes start serving the east side on Monday]"));
        ((ViewPager) task.findViewById(R.id.vp_articles)).setCurrentItem(1);
        Host.run(1500);
        assertTrue(Host.screen(task), Host.screen(task).contains("[City council approves a new riverside park]"));
        ((ViewPager) task.findViewById(R.id.vp_articles)).setCurrentItem(0);
        Host.run(500);

        // the interceptor stored the server's time (its Date header) with the list
        assertTrue(Math.abs(SharedPrefUtil.getLong(app, "server_time_ts", 0) - System.currentTimeMillis()) < 60_000);
        View todayList = EarnTabTest.visible(task, AwardArticlesFragment.class).getView();
        // findViewById returns the first matching row, so the first of today's articles is tapped.
        todayList.findViewById(R.id.rl_item_news).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("award", article.getStringExtra("from"));
        assertTrue(article.getStringExtra("news"), article.getStringExtra("news").contains("\"uuid\":\"a670003\""));

        // the server's answers were dated two days earlier than the device's clock
        SharedPrefUtil.saveLong(app, "server_time_ts", System.currentTimeMillis() - 2 * 24 * 3600_000L);
        Host.run(1000);
        todayList.findViewById(R.id.rl_item_news).performClick();
        // No started activity means the tap was refused.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(com.box.lib_mkit_advertise.R.id.tv_confirm).performClick();
        // Either way of leaving the task passes: the task finishing, or another screen being
        // started.
        assertTrue(task.isFinishing() || shadowOf(app).getNextStartedActivity() != null);
    }
}
