/*
 * Checks search by phone number on the friend query screen. One account signs in by phone and a
 * second signs in by email, so the search runs as the second user. Searching the first account's
 * number shows that user with a Follow button. An unused number shows the empty-result text.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_club_social.invite.QueryFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryFriendTest {

    /** A search by the phone number a user signed in with finds that user; a number nobody uses finds none. */
    @Test
    public void searchByPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDataRepository accounts = new UserDataRepository(app);
        // This login records +60123450002 as the account's phone, the number searched for below.
        User friend = accounts.login("", "+60123450002", "", Constants.LOGIN_PN_TYPE).toBlocking().first().getData();
        // The later login makes the seeker the signed-in user for the search.
        accounts.login("Seeker", "", "seeker@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();

        ARouter.getInstance().build("/Snaplib_vidcast_social/QueryFriendActivity").navigation();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof QueryFriendActivity);
        EditText phone = screen.findViewById(R.id.et_phone);
        phone.setText("+60123450002");
        screen.findViewById(R.id.tv_search).performClick();
        Host.run(1000);
        // The match is the last row on screen, after the Search button.
        assertTrue(Host.screen(screen), Host.screen(screen).endsWith("[Search] [" + friend.getNickname() + "] [Follow]"));

        phone.setText("+60999999999");
        // Lets the text change settle before the second search is clicked.
        Host.run(1000);
        screen.findViewById(R.id.tv_search).performClick();
        Host.run(1000);
        assertTrue(Host.screen(screen), Host.screen(screen).endsWith("[Search] [No user with this number]"));
    }
}
