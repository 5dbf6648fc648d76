/*
 * Checks the followers screen and its follow-back button from the writer's side. The test creates
 * two accounts through the repository's blocking login calls: a writer who signs in by phone and a
 * reader who signs in by email. The reader then follows the writer. Each later login decides which
 * account the following calls act as, so the order of those calls matters. After the follow-back
 * click, the test signs in as the reader again and reads the reader's followers from the backend.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.repository.WeMediaRepository;
import com.box.lib_apidata.repository.vidcast.VidcastListRepository;
import com.box.lib_club_social.follow.FollowerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowerTest {

    /** A follower shows in the followers list, and the follow-back button follows them on the backend. */
    @Test
    public void followersListAndFollowBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDataRepository accounts = new UserDataRepository(app);
        // toBlocking().first() waits for the login's first response, and getData gives the
        // account, whose pid and uid are used below.
        User writer = accounts.login("", "+60123450001", "", Constants.LOGIN_PN_TYPE).toBlocking().first().getData();
        User reader = accounts.login("Reader", "", "reader@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first().getData();
        // Runs while the reader is signed in: the reader follows the writer by the writer's pid.
        new WeMediaRepository(app).getFollow("sub", writer.getPid()).toBlocking().first();
        // Signs back in as the writer, so the followers screen lists the writer's followers.
        accounts.login("", "+60123450001", "", Constants.LOGIN_PN_TYPE).toBlocking().first();

        ARouter.getInstance().build("/Snaplib_vidcast_social/FollowActivity").navigation();
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof FollowerActivity);
        Host.run(1000);
        // The reader is expected to be the only row and to end the screen text, still showing the
        // Follow button.
        assertTrue(Host.screen(screen), Host.screen(screen).endsWith(": [" + reader.getNickname() + "] [Follow]"));

        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Child 0 is the reader's row, the first list row.
        list.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        Host.run(1000);
        assertEquals("Following", ((TextView) list.getChildAt(0).findViewById(R.id.tv_follow)).getText().toString());
        // Switches to the reader so the followers query returns the reader's followers.
        accounts.login("Reader", "", "reader@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        List<User> readersFollowers = new VidcastListRepository(app).queryFollowerList().toBlocking().first().getData();
        assertEquals(writer.getUid(), readersFollowers.get(0).getUid());
    }
}
