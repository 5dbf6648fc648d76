/*
 * Checks that reading an article while offline stores its read log on the device, and that the
 * next online read sends both logs to the test backend in order. The test starts the app past the
 * first run and finds the article list fragment by a depth-first walk of the fragment tree. It
 * takes the list's shown articles and the AwardViewModel scoped to that fragment. It then turns
 * the network off through the Robolectric shadow, reads the first article and checks the device
 * cache. Finally it turns the network back on, reads the second article and polls the backend
 * until both reads arrive.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.feed.ReadLogBean;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.viewmodel.AwardViewModel;
import com.box.module_pgc.view.NewArticleListFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadLogOfflineTest {

    /**
     * An article of the list read without a network leaves its read log on the device
     * (NewsFeedCache); the next read with a network sends it along with the new one.
     */
    @Test
    public void offlineReadLogIsKeptAndSentLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the app as already installed lets the launch skip the first-run screens, so
        // Host.next() yields the main screen.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        Host.run(3000);
        NewArticleListFragment list = find(main.getSupportFragmentManager());
        // The test needs at least two shown articles, since it reads items 0 and 1.
        List<NewsFeedItem> shown = ViewModelProviders.of(list).get(PgcListViewModel.class).getNewDataList().getValue();
        // the article screen's model, as the list's detail screen asks it for an article
        AwardViewModel detail = ViewModelProviders.of(list).get(AwardViewModel.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later; it may be null, which the restore step
        // handles.
        NetworkInfo online = cm.getActiveNetworkInfo();

        // A null active network is how the shadow reports no connection to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        detail.queryDetailData("list", 0, "67", shown.get(0));
        Host.run(1500);
        List<String> kept = new ArrayList<>();
        for (ReadLogBean log : new PgcDetailCache(app).getReadLogCache()) {
            kept.add(log.getUuid());
        }
        // Comparing whole lists checks both that exactly one log was kept and that it belongs to
        // the first article.
        assertEquals(Arrays.asList(shown.get(0).getUuid()), kept);

        // If the device had no network at the start, a connected Wi-Fi network is built instead so
        // the second read can go out.
        shadowOf(cm).setActiveNetworkInfo(online != null ? online : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        detail.queryDetailData("list", 1, "67", shown.get(1));
        String uid = CheckUtils.checkUID(app);
        // Polls at most 30 times in steps of Host.run(100), so about 3000 ms in all, and stops as
        // soon as the backend has two reads for this uid.
        for (int i = 0; i < 30 && TestBackend.server.readArticles(uid).size() < 2; i++) {
            Host.run(100);
        }
        // The kept offline log must come before the new one.
        assertEquals(Arrays.asList(shown.get(0).getUuid(), shown.get(1).getUuid()), TestBackend.server.readArticles(uid));
        Host.run(500);
        // A fresh PgcDetailCache reads the stored logs again, so an empty list shows the sent log
        // was removed from the device.
        assertTrue(new PgcDetailCache(app).getReadLogCache().isEmpty());
    }

    /**
     * Searches depth first: each fragment is checked before its child fragments, and the first
     * match in list order wins; null means there is no list fragment anywhere below this manager.
     */
    private static NewArticleListFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof NewArticleListFragment) {
                return (NewArticleListFragment) fragment;
            }
            NewArticleListFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
