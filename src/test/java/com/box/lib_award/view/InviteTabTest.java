/*
 * Checks the invite tab end to end against the test backend. The backend's config is changed
 * before launch so the tab is no longer hidden. Two accounts are signed in, so one's invite code
 * can be bound by the other. The test then checks the page URL, the page title, a single open
 * event, the payout and the reward popup.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.H5Page;
import com.box.lib_common.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InviteTabTest {

    /**
     * With the Invite tab shown by the config, a signed-in user opens it: the invite page loads
     * once, and its bridge binds a friend's code, which the backend pays, with the success popup.
     */
    @Test
    public void inviteTabBindsAFriendsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the stub backend's own globalConfig, so only the hidden-tabs field differs
        // from the usual setup.
        JsonObject config = JsonParser.parseReader(new FileReader("stubs/backend/data.json")).getAsJsonObject().getAsJsonObject("globalConfig");
        // An empty list hides no tab, so tab_invite joins the bar, which otherwise holds it back.
        config.addProperty("mainTabsToHide", "");
        // This has to run before openTab launches the app, or the app reads the old config.
        TestBackend.server.setData("globalConfig", config);
        UserDataRepository users = new UserDataRepository(app);
        // The first account exists only to own the code; its inviteCode is read from prefs before
        // the next login replaces it.
        users.login("Friend", "", "friend2@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        String friendCode = SharedPrefUtil.getString(app, "inviteCode", "");
        // The second login leaves this guest as the current user, whose uid is checked for coins.
        users.login("Guest", "", "guest@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        String uid = SharedPrefUtil.getString(app, "uid", "");

        FragmentActivity main = EarnTabTest.openTab("tab_invite");
        H5Page page = H5Page.of(EarnTabTest.visible(main, InviteFragment.class).getView());
        assertEquals(Constants.INVITE_URL, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Invite friends", page.title());
        // Counts backend events holding both "user_active" and "2" among their values; exactly one
        // shows the page was not loaded twice.
        int opened = 0;
        for (Map<String, String> event : TestBackend.server.logEvents()) {
            if (event.containsValue("user_active") && event.containsValue("2")) {
                opened++;
            }
        }
        assertEquals(1, opened);

        // Sends the page's confirm call with the friend's code as JSON, as the invite page would.
        page.tap("confirm", "{\"inviteCode\":\"" + friendCode + "\"}");
        Host.run(1500);
        // The guest's total is checked as 100, with no earlier coins added in this test.
        assertEquals(100, TestBackend.server.coins(uid));
        TextView award = null;
        // Keeps the last shown dialog that has an award count, so an earlier popup without one
        // does not count.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_award_count) != null) {
                award = dialog.findViewById(R.id.tv_award_count);
            }
        }
        assertEquals("+100 coins", award.getText().toString());
    }
}
