/*
 * Checks the unread-message badge and the message box after a new follower. The reader follows the
 * writer, and then the writer is signed in before the app launches. On the main screen, the Me
 * tab's badge shows one message. The message box lists the follow. After the box is closed and the
 * Me tab is left and reopened, the badge is hidden. The tap helper clicks tabs by their key and
 * then lets 1000 ms of UI work run.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_club_social.message.view.MessageActivity;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** A new follower brings a message: the Me tab counts it, the message box lists it, and then the count is gone. */
    @Test
    public void messagesAndUnreadCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDataRepository accounts = new UserDataRepository(app);
        // Each login switches the account used by the calls that follow, so the follow below is
        // made as the reader.
        User writer = accounts.login("", "+60123450003", "", Constants.LOGIN_PN_TYPE).toBlocking().first().getData();
        User reader = accounts.login("Reader", "", "reader@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first().getData();
        new WeMediaRepository(app).getFollow("sub", writer.getPid()).toBlocking().first();
        // The writer must be signed in before launch, so the badge and the box belong to the
        // writer.
        accounts.login("", "+60123450003", "", Constants.LOGIN_PN_TYPE).toBlocking().first();

        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1000);
        // The tab layout's id comes from the main module's R and the badge's id from the award
        // module's R, since the views come from those modules.
        TabLayout bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        tap(bar, "tab_me");
        TextView badge = main.findViewById(com.box.lib_award.R.id.tv_mg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The single follow above accounts for the count of 1.
        assertEquals("1", badge.getText().toString());

        ARouter.getInstance().build("/Snaplib_vidcast_social/MessageActivity").navigation();
        Activity box = Host.next();
        assertTrue(String.valueOf(box), box instanceof MessageActivity);
        Host.run(1000);
        // Only the start of the follow row is matched: the reader's name, "followed you", and the
        // opening of the next item.
        assertTrue(Host.screen(box), Host.screen(box).contains(": [" + reader.getNickname() + " followed you] ["));
        // Closing the box brings the main screen back for the tab taps below.
        box.finish();

        // Leaving the Me tab and opening it again is the step after which the badge is expected to
        // be hidden.
        tap(bar, "tab_earn");
        tap(bar, "tab_me");
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Walks the bar's children by index and clicks each tab whose TabItem tag has the given key.
     * With no match nothing is clicked, but the 1000 ms run still happens.
     */
    private static void tap(TabLayout bar, String key) throws InterruptedException {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (key.equals(((TabItem) bar.getTab(i).getTag()).key)) {
                bar.getTab(i).performClick();
            }
        }
        Host.run(1000);
    }
}
