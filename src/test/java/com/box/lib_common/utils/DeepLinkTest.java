/*
 * Seeds TestBackend with one text popup whose jumpUrl is a boxnews task link. It logs a user in
 * and fetches their info, then launches the app as a later start. After the main screen, the next
 * screen must be UniversalTextPopUpActivity. Its confirm must open AwardWebActivity with the
 * link's decoded url and page name.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_common.R;
import com.box.lib_common.widget.UniversalTextPopUpActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * The server's text popup on the home tab links into the app (boxnews://task?url=..&pageName=..):
     * its confirm opens the task page that the link names.
     */
    @Test
    public void popupDeepLinkOpensTheTaskPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link's url is percent-encoded inside jumpUrl, and the page must receive it decoded.
        TestBackend.server.setData("popups", JsonParser.parseString("[{\"id\": 7, \"imgUrl\": \"\", \"content\": \"A new quiz is out\","
                + " \"jumpUrl\": \"boxnews://task?url=https%3A%2F%2Fh5.m.appbackend.example%2Fquiz&pageName=Quiz\", \"bgColor\": \"\","
                + " \"displayPage\": -1, \"defaultPage\": \"tab_news\", \"userAge\": 30, \"timesPerDay\": 1, \"displayRule\": 0}]"));
        UserDataRepository users = new UserDataRepository(app);
        // Login and the user fetch run to completion through toBlocking before launch, so the app
        // starts with this user in place.
        users.login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        users.getAwardUserInfo().toBlocking().first();
        // Marks the install as not the first one, so the launch runs as a later start.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        // The first screen after launch is taken and not checked; the popup is the screen after
        // it.
        Host.next();
        // Lets 1500 ms pass so the popup can be fetched and shown.
        Host.run(1500);

        Activity popup = Host.next();
        assertTrue(String.valueOf(popup), popup instanceof UniversalTextPopUpActivity);
        popup.findViewById(R.id.btn_confirm).performClick();
        Activity page = Host.next();
        assertTrue(String.valueOf(page), page instanceof AwardWebActivity);
        assertEquals("https://h5.m.appbackend.example/quiz", page.getIntent().getStringExtra("mAwardUrl"));
        assertEquals("Quiz", page.getIntent().getStringExtra("mPageName"));
    }
}
