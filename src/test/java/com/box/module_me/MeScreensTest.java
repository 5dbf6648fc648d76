/*
 * Opens three Me-module screens by their ARouter paths from a signed-in main screen and compares
 * what they show with the app's own data. The group screen's rows are checked against the channel
 * cache. The operate screen's rows are checked, along with the browser address its first row
 * opens. The Me fragment's user name is checked, along with its link to the followed authors. The
 * texts helper reads the rows of any of these screens that lays them out as TextViews in ll_items.
 */
package com.box.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.cache.ChannelCache;
import com.box.module_browser.view.BrowserActivityNew;
import com.box.module_me.view.MeFragment;
import com.box.module_me.wemedia.WeMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * By their routes: the group screen lists the home page's channels in order; the operate
     * contents list the home operate items, whose tap opens the page in the browser; the Me
     * fragment shows the signed-in user and opens the followed authors.
     */
    @Test
    public void groupOperateAndMe() throws Exception {
        Activity main = WeMediaTest.startSignedIn();
        ARouter.getInstance().build("/me/activity/group").navigation(main);
        Activity group = Host.next();
        Host.run(500);
        List<String> expected = new ArrayList<>();
        // The expected names come from the channel cache for page 1 in the current skin language.
        // The check therefore follows whatever channels the backend served.
        for (ChannelItem item : ChannelCache.getInstance(main).getChannelDataByLang(1, LangUtils.getSkinLang(main))) {
            expected.add(item.getName());
        }
        // Guards against a vacuous pass where both lists are empty.
        assertTrue(expected.size() > 0);
        assertEquals(expected, texts(group));

        ARouter.getInstance().build("/Snaplib_operate/OperateContentActivity").navigation(main);
        Activity operate = Host.next();
        Host.run(1000);
        List<String> titles = texts(operate);
        assertEquals("Read the news and earn coins", titles.get(0));
        ((ViewGroup) operate.findViewById(R.id.ll_items)).getChildAt(0).performClick();
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof BrowserActivityNew);
        // The browser is given its address in the url intent extra, so the extra is checked rather
        // than a loaded page.
        assertEquals("https://www.example.org/earn", page.getIntent().getStringExtra("url"));

        Fragment me = (Fragment) ARouter.getInstance().build("/me/mefragment").navigation(main);
        assertTrue(String.valueOf(me), me instanceof MeFragment);
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals("Tester", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
        me.getView().findViewById(R.id.tv_wemedia).performClick();
        assertTrue(String.valueOf(main), Host.next() instanceof WeMediaActivity);
    }

    /**
     * Casts each child of ll_items to TextView, so it throws if a row is any other view. The
     * returned list keeps the on-screen order.
     */
    private static List<String> texts(Activity activity) {
        ViewGroup items = activity.findViewById(R.id.ll_items);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
