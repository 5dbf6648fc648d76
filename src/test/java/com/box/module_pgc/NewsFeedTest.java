/*
 * Starts the app as a returning user and drives MainActivity through an ActivityController, so the
 * test can pause, stop, start and resume it. It reads the home feed rows and checks which uuids
 * BackendServer records as exposed after each stop. It then likes and unlikes the first row
 * through LikeHelper.likeArticle2. waitFor polls a collection until it is non-empty.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.LikeHelper;
import com.box.module_pgc.view.NewArticleListFragment;
import com.box.module_pgc.viewmodel.PgcListViewModel;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * The news tab's rows are sent as exposures once when the main screen leaves; a like of a
     * listed article (as the article screen opened from the list gives it) reaches the backend and
     * stays liked on the device, and taking it back is kept on the device only.
     */
    @Test
    public void exposuresAndLikesOfTheListReachBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Host.run(3000);
        NewArticleListFragment list = find(main.get().getSupportFragmentManager());
        List<NewsFeedItem> shown = ViewModelProviders.of(list).get(PgcListViewModel.class).getNewDataList().getValue();
        List<String> uuids = new ArrayList<>();
        for (NewsFeedItem item : shown) {
            uuids.add(item.getUuid());
        }
        BackendServer backend = TestBackend.server;
        // The backend records exposures and likes under this uid.
        String uid = CheckUtils.checkUID(app);
        assertTrue(backend.exposedArticles(uid).isEmpty());

        // Pausing and then stopping the screen is the leave that sends the exposures.
        main.pause().stop();
        List<String> exposed = waitFor(() -> backend.exposedArticles(uid));
        // The exposures only have to be a subset of the shown rows, but they must include the
        // first row.
        assertTrue(exposed + " of " + uuids, uuids.containsAll(exposed) && exposed.contains(uuids.get(0)));
        // The same uuid must not be sent twice.
        assertEquals(exposed.size(), new HashSet<>(exposed).size());
        // This is a second leave. It uses a fixed Host.run rather than waitFor, because waitFor
        // would return at once on the non-empty list, and the check here is that nothing new is
        // added.
        main.start().resume();
        main.pause().stop();
        Host.run(1000);
        assertEquals(exposed, backend.exposedArticles(uid));

        NewsFeedItem item = shown.get(0);
        // The new count is passed in. An article with 4 likes is liked as 5 and then taken back to
        // 4.
        int likes = item.getLikeCount() + 1;
        LikeHelper.likeArticle2(app, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(),
                item.getStrategyId(), likes, true, 1);
        assertTrue(waitFor(() -> backend.likedArticles(uid)).contains(item.getUuid()));
        assertTrue(LikeHelper.isArticleLiked(app, item.getUuid()));
        assertEquals(likes, LikeHelper.getLikeCount2(app, item.getUuid()));

        LikeHelper.likeArticle2(app, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(),
                item.getStrategyId(), likes - 1, false, 1);
        assertFalse(LikeHelper.isArticleLiked(app, item.getUuid()));
        assertEquals(likes - 1, LikeHelper.getLikeCount2(app, item.getUuid()));
    }

    /**
     * The search is depth-first: each fragment is checked before its children, and null means none
     * was found.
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

    private interface Source<T> {
        T get();
    }

    /** The value once it is not empty, letting the app's background work and main thread run. */
    private static <T extends java.util.Collection<?>> T waitFor(Source<T> source) throws InterruptedException {
        // The helper polls at most 50 times, 100 ms each. It returns the value it reads last,
        // which may still be empty.
        for (int i = 0; i < 50 && source.get().isEmpty(); i++) {
            Host.run(100);
        }
        return source.get();
    }
}
