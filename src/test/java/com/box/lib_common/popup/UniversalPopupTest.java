package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.widget.UniversalImgPopUpActivity;
import com.box.module_wangkasual2.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniversalPopupTest {

    /** A user who signed in earlier on this device: the sign-in's own calls against the backend stand-in. */
    static void signIn(Application app) {
        UserDataRepository users = new UserDataRepository(app);
        users.login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        users.getAwardUserInfo().toBlocking().first();
    }

    /** A signed-in user who starts the app gets the server's image popup of the home tab; its close icon closes it. */
    @Test
    public void serverPopupShowsOverHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        signIn(app);
        Host.launch();
        Host.run(2000);
        assertTrue(Host.next() instanceof MainActivity);
        Host.run(1500);

        Activity popup = Host.next();
        assertTrue(String.valueOf(popup), popup instanceof UniversalImgPopUpActivity);
        // data.json: popup 1, static/popup_1.png on tab_news
        assertEquals(1, ((UniversalImgPopUpActivity) popup).popupId);
        assertTrue(((UniversalImgPopUpActivity) popup).imgUrl.endsWith("/static/popup_1.png"));
        popup.findViewById(R.id.iv_universal_close).performClick();
        assertTrue(popup.isFinishing());
    }
}
