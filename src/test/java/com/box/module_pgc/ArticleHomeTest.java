/*
 * Runs the article home fragment in Robolectric, opened through LocalChannelTest.openHome, and
 * checks what it builds from the stub backend and the local caches. A single test checks, in
 * order, the tabs and their child list fragments, the website grid, the push badge, the invite
 * screen, and then the news tab's paging, pull refresh and tab reselect. Each step first lets
 * queued work run through Host.run or LocalChannelTest.waitUntil, so views and the view model's
 * list are read only after loads finish. After each test, RouteHost.close is called.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.box.host.Host;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.view.ArticleHomeFragment;
import com.box.module_pgc.view.ArticleListFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleHomeTest {

    /**
     * The article home: a tab per channel of the skin language, each its routed article list; the
     * website grid; the bell badge from the unread push history (hidden at 0, "99+" above 99); the
     * invite icon's screen. The first tab's (older) list loads, pages at the end, refreshes with
     * the new page on top, and a tab reselect refreshes it.
     */
    @Test
    public void tabsBadgeWebsitesAndTheListOfATab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseFragment home = LocalChannelTest.openHome();
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        List<String> cids = new ArrayList<>();
        // Only the first four titles are read, and the assertion below compares them in order.
        for (int i = 0; i < 4; i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        // The cids come from the child fragment manager, whose order is not asserted, so they are
        // checked with containsAll rather than an ordered comparison.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            assertTrue(page instanceof ArticleListFragment);
            cids.add(page.getArguments().getString("cid"));
        }
        assertEquals("[News, Sports, Entertainment, Local]", titles.toString());
        assertTrue(cids.toString(), cids.containsAll(java.util.Arrays.asList("67", "7", "12", "88")));
        RecyclerView websites = home.getView().findViewById(R.id.rv_website);
        assertEquals(View.VISIBLE, websites.getVisibility());
        // data.json: five websites and the website-nav ad
        assertEquals(6, websites.getAdapter().getItemCount());

        TextView badge = home.getView().findViewById(R.id.tv_badge);
        // The badge is hidden before any push history is saved.
        assertEquals(View.GONE, badge.getVisibility());
        PushHistoryCache history = new PushHistoryCache(app);
        // The loop saves 120 entries. At i == 6 seven entries are stored, so the badge reads "7".
        // After the loop 120 entries are stored, which is above 99, so it reads "99+". The badge
        // is read only after the update_push_number event has been posted and Host.run has let it
        // be handled.
        for (int i = 0; i < 120; i++) {
            history.savePushHistoryData(new PushHistory("t" + i, (long) i, "0", "", "News " + i, "", "", "", "1",
                    LangUtils.getSkinLangCode(app), false, false));
            if (i == 6) {
                EventBus.getInstance().post(new RxEvent("update_push_number"));
                Host.run(300);
                assertEquals("7", badge.getText().toString());
                assertEquals(View.VISIBLE, badge.getVisibility());
            }
        }
        EventBus.getInstance().post(new RxEvent("update_push_number"));
        Host.run(300);
        assertEquals("99+", badge.getText().toString());

        home.getView().findViewById(R.id.iv_invite_friend).performClick();
        assertTrue(Host.next() instanceof ArticleHomeFragment.InviteFriendActivity);

        // The news list is found by its cid, not by its position, because the fragment order is
        // never asserted.
        ArticleListFragment news = (ArticleListFragment) home.getChildFragmentManager().getFragments().get(cids.indexOf("67"));
        List<NewsFeedItem> rows = rows(news);
        // The list instance returned here is read again later, so the waits below expect the view
        // model to add pages to this same list. A long scroll reaches the end and asks for the
        // second page: 5 rows become 10.
        assertEquals(5, rows.size());
        RecyclerView recycler = news.getView().findViewById(R.id.mRecyclerView);
        recycler.scrollBy(0, 10000);
        LocalChannelTest.waitUntil(() -> rows.size() == 10);
        assertEquals(10, rows.size());

        // a refresh within 200 ms of the last request is dropped
        Host.run(300);
        SwipeRefreshLayout refresh = news.getView().findViewById(R.id.mRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling the
        // listener directly starts a refresh without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TextView notice = news.getView().findViewById(R.id.notifyText);
        // The total is 13: the 2 new rows on top, then the last-read row at index 2, then the 10
        // earlier rows.
        LocalChannelTest.waitUntil(() -> rows.size() == 13);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString(), notice.getText().toString().matches("\\d+ new articles"));
        assertTrue(rows.get(2).isLastReadItem());
        assertTrue(!refresh.isRefreshing());
        // This gives the notice time to hide, so the wait below only passes once the reselect
        // shows it again.
        Host.run(1500);

        // Clicking the tab that is already selected reselects it and refreshes the list. The
        // backend has no articles left, so the notice shows the no-more text.
        tabs.getTitleView(0).performClick();
        LocalChannelTest.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("No more articles", notice.getText().toString());
    }

    /**
     * The helper waits until the list fragment's view model holds a list, then returns that list
     * instance.
     */
    private static List<NewsFeedItem> rows(ArticleListFragment list) throws InterruptedException {
        PgcListViewModel model = ViewModelProviders.of(list).get(PgcListViewModel.class);
        LocalChannelTest.waitUntil(() -> model.getNewDataList().getValue() != null);
        return model.getNewDataList().getValue();
    }

    @After
    public void leave() {
        RouteHost.close();
    }
}
