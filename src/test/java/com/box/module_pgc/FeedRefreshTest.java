/*
 * Finds the home feed's NewArticleListFragment on the main screen by a depth-first search through
 * nested fragment managers. It then checks page-end paging, pull refresh, tab reselect, a tap on
 * the last-read row, and the private isBottomLoading flag. The rows list is taken from the view
 * model once, so every later size and order check relies on that list being changed in place.
 * waitForNotice polls the notice bar, and the generic find is also used by LocalChannelTest.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.box.host.Host;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.view.NewArticleListFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {

    /**
     * The home tab's feed (12 articles on the backend, 5 a page): scrolling to the end appends the
     * next page; pull to refresh puts the new page on top with the last-read row under it and says
     * how many came; a tab reselect refreshes, and the backend, out of articles, answers an empty
     * page ("no more"); a tap on the last-read row reloads; a page-end load that brings nothing
     * ends, so paging can go on.
     */
    @Test
    public void pagingRefreshLastReadAndTabReselect() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        Host.run(3000);
        NewArticleListFragment list = find(main.getSupportFragmentManager());
        List<NewsFeedItem> rows = ViewModelProviders.of(list).get(PgcListViewModel.class).getNewDataList().getValue();
        assertEquals(5, rows.size());
        // The first page's uuids are kept to show that the earlier rows keep their order.
        List<String> first = uuids(rows);

        RecyclerView recycler = list.getView().findViewById(R.id.mRecyclerView);
        recycler.scrollBy(0, 10000);
        Host.run(1500);
        assertEquals(10, rows.size());
        assertEquals(first, uuids(rows).subList(0, 5));

        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.mRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TextView notice = list.getView().findViewById(R.id.notifyText);
        String shown = waitForNotice(notice);
        // The 13 rows are the 2 new rows, then the last-read row at index 2, then the 10 earlier
        // rows. That is why the first page sits at indexes 3 to 7.
        assertEquals(13, rows.size());
        assertTrue(shown, shown.matches("\\d+ new articles"));
        assertTrue(rows.get(2).isLastReadItem());
        assertFalse(first.contains(rows.get(0).getUuid()));
        assertEquals(first, uuids(rows).subList(3, 8));
        Host.run(1500);
        // The notice hides again after about 1.5 s.
        assertEquals(View.GONE, notice.getVisibility());

        // The tab bar belongs to the main screen, so its id comes from that module's R class.
        SlidingTabLayout tabs = main.findViewById(com.box.module_wangkasual2.R.id.tabLayout);
        tabs.getTitleView(0).performClick();
        assertEquals("No more articles", waitForNotice(notice));
        // The empty page adds no rows.
        assertEquals(13, rows.size());
        Host.run(1500);

        // The test scrolls to row 2 and lets the layout run, so the row's view holder is bound
        // before it is looked up.
        recycler.scrollToPosition(2);
        Host.run(200);
        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fl_last_read).performClick();
        // The tap sets refreshing at once. The backend's empty answer clears it again.
        assertTrue(refresh.isRefreshing());
        assertEquals("No more articles", waitForNotice(notice));
        assertFalse(refresh.isRefreshing());

        Host.run(1500);
        recycler.scrollBy(0, 100000);
        Host.run(1500);
        // The private isBottomLoading flag is read by reflection. It must be false after a
        // page-end load that brought nothing, otherwise later scrolls would not load more.
        Field bottomLoading = NewArticleListFragment.class.getDeclaredField("isBottomLoading");
        bottomLoading.setAccessible(true);
        assertFalse((Boolean) bottomLoading.get(list));
    }

    private static String waitForNotice(TextView notice) throws InterruptedException {
        // The helper polls at most 30 times, 100 ms each (about 3 s). It returns "" if the notice
        // never shows, so the assertions that use it fail.
        for (int i = 0; i < 30 && notice.getVisibility() != View.VISIBLE; i++) {
            Host.run(100);
        }
        return notice.getVisibility() == View.VISIBLE ? notice.getText().toString() : "";
    }

    private static List<String> uuids(List<NewsFeedItem> rows) {
        List<String> out = new ArrayList<>();
        for (NewsFeedItem row : rows) {
            out.add(row.getUuid());
        }
        return out;
    }

    /**
     * The search is depth-first: each fragment is checked before its children. It returns null
     * when no fragment matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static NewArticleListFragment find(FragmentManager manager) {
        return find(manager, NewArticleListFragment.class);
    }
}
