/*
 * Starts the app as a returning user and brings up the main screen from the intent the start left.
 * It then reads the English group-1 channels twice: once from ChannelCache as "my" channels, and
 * once from the channel config as the "other" list. Both lists are handed to the channel screen
 * through ARouter. The test moves channels, saves, waits for the cache to hold the new order, and
 * then shows the article home to check its fourth tab.
 */
package com.box.module_pgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.tablayout.SlidingTabLayout;
import com.box.module_pgc.view.ChannelSelectActivity;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSelectTest {

    /**
     * The channel screen (a route that nothing opens) edits the channels it is given: a tap moves
     * one out of my channels, another moves one in, the fixed first one stays; saving hands the
     * new order to the home tab, which stores it, and the article home's tabs follow it.
     */
    @Test
    public void movedChannelsAreSavedAndTheTabsFollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting first_install to false makes the start take the returning-user path.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        // The main screen is built from the intent the start queued, and setup runs it through to
        // resume.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Host.run(2000);
        List<ChannelItem> my = ChannelCache.getInstance(app).getChannelDataByLang(1, "en");
        List<ChannelItem> other = new ArrayList<>();
        for (ChannelItem item : ChannelCache.getInstance(app).getChannelConfig().getChannels()) {
            if ("en".equals(item.getLang()) && item.getGroup() == 1) {
                other.add(item);
            }
        }
        assertEquals("[News, Sports, Entertainment, Local]", names(my));

        // This drains the started-activity queue, so the peek below only sees the screen that the
        // route opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens that the start asked for before
        }
        // Navigation starts the screen asynchronously, which is why the next line waits for a
        // started intent.
        ARouter.getInstance().build("/pgc/activity/ChannelSelect").withObject("my_channel", my)
                .withObject("other_channel", other).navigation();
        LocalChannelTest.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof ChannelSelectActivity);
        ViewGroup editor = screen.findViewById(R.id.cv);
        // The fixed News entry stays in place, Sports moves out, and Technology moves in at the
        // end. The result is [News, Entertainment, Local, Technology].
        channel(editor, "News").performClick();
        channel(editor, "Sports").performClick();
        channel(editor, "Technology").performClick();
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(screen.isFinishing());
        // The order is stored asynchronously after save. The test waits until Technology appears,
        // then compares the full order.
        LocalChannelTest.waitUntil(() -> names(ChannelCache.getInstance(app).getChannelDataByLang(1, "en")).contains("Technology"));
        assertEquals("[News, Entertainment, Local, Technology]", names(ChannelCache.getInstance(app).getChannelDataByLang(1, "en")));

        // The article home reads the stored channels, so the added channel becomes the fourth tab.
        BaseFragment home = RouteHost.show("/pgc/pgcfragment");
        Host.run(1500);
        SlidingTabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        assertEquals("Technology", tabs.getTitleView(3).getText().toString());
        RouteHost.close();
    }

    /** The editor's entry that shows the name. */
    private static View channel(ViewGroup editor, String name) {
        // The helper treats every child ViewGroup of the editor as a grid whose entries carry
        // tv_channel. It returns the first entry whose text equals the name, searching grid by
        // grid in child order.
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof ViewGroup) {
                ViewGroup grid = (ViewGroup) editor.getChildAt(i);
                for (int j = 0; j < grid.getChildCount(); j++) {
                    TextView text = grid.getChildAt(j).findViewById(R.id.tv_channel);
                    if (name.equals(text.getText().toString())) {
                        return grid.getChildAt(j);
                    }
                }
            }
        }
        throw new AssertionError("no channel " + name);
    }

    /**
     * The result is List.toString output, for example "[News, Sports]", so one string comparison
     * also checks the order.
     */
    private static String names(List<ChannelItem> items) {
        List<String> out = new ArrayList<>();
        for (ChannelItem item : items) {
            out.add(item.getName());
        }
        return out.toString();
    }
}
