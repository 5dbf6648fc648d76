package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.view.ArticleListFragment;
import com.box.module_pgc.view.CitySelectActivity;
import com.box.module_pgc.view.CitySelectFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalChannelTest {

    /**
     * Without a location fix the local tab of the article home shows the city list; the search box
     * filters it (a name with no match shows the no-data view); the chosen city names the tab and
     * its news fills the feed under the city header, which opens the city screen, whose choice
     * reloads the feed with that city's news.
     */
    @Test
    public void withoutFixTheCityListShowsAndTheChosenCityLoadsItsNews() throws Exception {
        BaseFragment home = openLocalTab();
        ArticleListFragment local = localList(home);
        CitySelectFragment chooser = FeedRefreshTest.find(local.getChildFragmentManager(), CitySelectFragment.class);
        RecyclerView cities = chooser.getView().findViewById(R.id.rv_city_list);
        assertEquals(5, cities.getAdapter().getItemCount());

        EditText search = chooser.getView().findViewById(R.id.et_city_search);
        search.setText("Zzz");
        assertEquals(View.VISIBLE, chooser.getView().findViewById(R.id.fl_no_data_layout).getVisibility());
        assertEquals(View.GONE, cities.getVisibility());
        search.setText("George");
        Host.run(300);
        assertEquals(1, cities.getAdapter().getItemCount());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> ViewModelProviders.of(local).get(PgcListViewModel.class).getNewDataList().getValue() != null);

        assertEquals("[a880003, a880004]", uuids(local).toString());
        assertEquals("George Town", tabs(home).getTitleView(3).getText().toString());
        assertTrue(SharedPrefUtil.getString(RuntimeEnvironment.getApplication(), "sp_local_city", "").contains("George Town"));
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens that the start asked for before
        }
        RecyclerView feed = local.getView().findViewById(R.id.mRecyclerView);
        feed.getChildAt(0).findViewById(R.id.rl_select_city).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof CitySelectActivity);
        RecyclerView all = screen.findViewById(R.id.rv_city_list);
        waitUntil(() -> all.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_cancel).getVisibility());
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen.isFinishing());
        waitUntil(() -> uuids(local).size() == 5);
        assertEquals("[a880001, a880002, null, a880003, a880004]", uuids(local).toString());
        assertEquals("Kuala Lumpur", tabs(home).getTitleView(3).getText().toString());
    }

    @After
    public void leave() {
        RouteHost.close();
    }

    /** The app's start as a returning user has it (the splash fills the channels), then the article home, whose route nothing opens. */
    static BaseFragment openHome() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseFragment home = RouteHost.show("/pgc/pgcfragment");
        Host.run(1500);
        return home;
    }

    /** The article home on its local tab. */
    static BaseFragment openLocalTab() throws Exception {
        BaseFragment home = openHome();
        SlidingTabLayout tabs = tabs(home);
        assertEquals("Local", tabs.getTitleView(3).getText().toString());
        tabs.getTitleView(3).performClick();
        Host.run(3000);
        return home;
    }

    /** Lets the app's background work and main thread run until the condition holds (5 s at most). */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Host.run(100);
        }
    }

    static SlidingTabLayout tabs(BaseFragment home) {
        return home.getView().findViewById(R.id.tab_layout);
    }

    static ArticleListFragment localList(BaseFragment home) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ArticleListFragment && "88".equals(fragment.getArguments().getString("cid"))) {
                return (ArticleListFragment) fragment;
            }
        }
        throw new AssertionError("no local list");
    }

    static List<String> uuids(ArticleListFragment list) {
        List<String> out = new ArrayList<>();
        for (NewsFeedItem item : ViewModelProviders.of(list).get(PgcListViewModel.class).getNewDataList().getValue()) {
            out.add(item.getUuid());
        }
        return out;
    }
}
