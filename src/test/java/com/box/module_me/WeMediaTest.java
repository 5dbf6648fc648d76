/*
 * Follows an author through the followed-authors screens against the test backend. The list starts
 * empty. The search screen reports no match for an unknown name, then finds an author by part of
 * the name and follows them. The reopened list shows that author with one follower and opens their
 * page as followed. startSignedIn and rows are shared with the other Me-module tests: the first
 * signs a user in and returns the main screen, and the second lays a list out so its rows exist as
 * child views.
 */
package com.box.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.SubscribeCache;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.module_me.wemedia.SearchWeMediaActivity;
import com.box.module_me.wemedia.WeMediaActivity;
import com.box.module_user.view.UserWeMediaActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeMediaTest {

    /**
     * The followed authors list starts empty; its search finds no author for an unknown name, finds
     * an author by part of the name and follows them (backend and follow cache); the list then
     * shows that author, whose row opens the author page as followed.
     */
    @Test
    public void followedListAndSearch() throws Exception {
        Activity main = startSignedIn();
        String uid = SharedPrefUtil.getString(main, "uid", "");
        Routers.openWeMedia();
        Activity list = Host.next();
        assertTrue(String.valueOf(list), list instanceof WeMediaActivity);
        Host.run(1000);
        // The adapter count is read directly, since an empty adapter creates no rows to inspect.
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());

        list.findViewById(R.id.iv_search).performClick();
        Activity search = Host.next();
        assertTrue(String.valueOf(search), search instanceof SearchWeMediaActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("nobody");
        search.findViewById(R.id.tv_search).performClick();
        Host.run(1000);
        // An unknown name leaves the result list empty and shows the empty notice, the same pair
        // of checks as on the followed list.
        assertEquals(0, rows(search).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("metro");
        search.findViewById(R.id.tv_search).performClick();
        Host.run(1000);
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty).getVisibility());
        View row = rows(search).getChildAt(0);
        assertEquals("Metro Life", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_follow).performClick();
        Host.run(1000);
        // The follow must show in two places: the backend's follow set for this uid and the app's
        // local SubscribeCache.
        assertTrue(TestBackend.server.follows(uid).contains("p1003"));
        assertTrue(new SubscribeCache(main).getIsFollowed("p1003"));
        // rows is called again so the row is laid out afresh after the follow changed it.
        assertEquals(View.VISIBLE, rows(search).getChildAt(0).findViewById(R.id.tv_following).getVisibility());

        Routers.openWeMedia();
        Activity again = Host.next();
        Host.run(1000);
        row = rows(again).getChildAt(0);
        assertEquals("Metro Life", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The follower count reads 1 after this single follow.
        assertEquals("1 followers", ((TextView) row.findViewById(R.id.tv_fans)).getText().toString());
        row.performClick();
        Activity author = Host.next();
        assertTrue(String.valueOf(author), author instanceof UserWeMediaActivity);
        assertEquals(View.VISIBLE, author.findViewById(R.id.tv_following).getVisibility());
    }

    /** The app started by a signed-in user, on its main screen. */
    static Activity startSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty popups list leaves the backend no popup to serve at start-up.
        TestBackend.server.setData("popups", new JsonArray());
        // toBlocking().first() waits for the RxJava login to emit, so the user is signed in, and
        // the uid saved, before the app launches.
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1000);
        return main;
    }

    /**
     * RecyclerView creates child views only during layout. Measuring and laying out at exactly 480
     * by 800 pixels makes the first rows available to getChildAt; rows below 800 pixels may not
     * exist.
     */
    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_wemedia);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
