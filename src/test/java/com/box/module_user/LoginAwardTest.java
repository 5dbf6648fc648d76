package com.box.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.box.lib_apidata.TestBackend;
import com.box.lib_common.router.Routers;
import com.box.lib_common.user.UserAccountManager;
import com.box.module_user.view.ILoginAwardActivity;
import com.box.module_user.view.LoginAwardActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;

/** The sign-in screen that the Me tab, the login guide and the pages open (/user/view/tappyloginawardactivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginAwardTest {

    /**
     * A guest taps the Me tab's head, signs in with Facebook on the screen that opens, and is
     * back on the Me tab with the account's name and avatar; the screen closes with RESULT_OK and
     * posts login_success_award2.
     */
    @Test
    public void facebookSignInFromMeTab() throws Exception {
        Activity main = UserHost.startApp();
        UserHost.openMeTab(main);
        LoginManager.setSignInAccount(new AccessToken("fb-token-77", "fb-77"),
                new JSONObject("{\"id\": \"fb-77\", \"name\": \"Ravi Kumar\"}"));
        UserHost.drainStarted(main);
        UserHost.tap(main, com.box.lib_award.R.id.img_me_head);

        Activity login = UserHost.openedBy(main);
        assertTrue(String.valueOf(login), login instanceof LoginAwardActivity);
        assertNotNull(login.findViewById(R.id.v_ad_container));
        UserHost.tap(login, R.id.rl_facebook);

        assertTrue(UserHost.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserHost.waitUntil(() -> UserHost.posted("login_success_award2")));
        UserHost.returnResult(main, login);
        assertEquals("Ravi Kumar", UserHost.text(main, com.box.lib_award.R.id.tv_me_name));
        assertEquals("http://img.cdn.example/avatar/avatarphone.webp", UserAccountManager.getInstance().getCurrentUser().getAvatar());
        assertEquals("1", UserAccountManager.getInstance().getCurrentUser().getUtype());
    }

    /**
     * With Facebook switched off in the global config, both layouts hide it: the pop-up one
     * (loginType 1, no ad) and the page one (any other type, with the ad and the phone entry, which
     * opens the phone sign-in screen).
     */
    @Test
    public void configSwitchesAndLayouts() throws Exception {
        JsonObject config = JsonParser.parseReader(new FileReader("stubs/backend/data.json")).getAsJsonObject()
                .getAsJsonObject("globalConfig");
        config.addProperty("fbLoginSwitch", 0);
        TestBackend.server.setData("globalConfig", config);
        Activity main = UserHost.startApp();

        UserHost.drainStarted(main);
        Routers.openTappyLoginAward(main, 101, "NewLoginAlertActivity", Routers.defaultLoginType);
        Activity pop = UserHost.openedBy(main);
        assertNull(pop.findViewById(R.id.v_ad_container));
        assertEquals(View.GONE, pop.findViewById(R.id.rl_facebook).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.txt_fb_login).getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.rl_google).getVisibility());

        Routers.openTappyLoginAward(main, 101, "AwardMeHappyFragment", Routers.tappyLoginType);
        Activity page = UserHost.openedBy(main);
        assertNotNull(page.findViewById(R.id.v_ad_container));
        assertEquals(View.GONE, page.findViewById(R.id.rl_facebook).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_login_phone).getVisibility());
        UserHost.tap(page, R.id.txt_login_phone);
        assertTrue(UserHost.openedBy(page) instanceof ILoginAwardActivity);
    }

    /** A cancelled Google sign-in (no result data) is reported: the screen says that the login failed and stays open. */
    @Test
    public void cancelledSignInIsReported() throws Exception {
        Activity main = UserHost.startApp();
        GoogleSignIn.setSignInAccount(null);
        UserHost.drainStarted(main);
        Routers.openTappyLoginAward(main, 101, "HomeFragment", Routers.defaultLoginType);
        Activity login = UserHost.openedBy(main);
        UserHost.tap(login, R.id.rl_google);

        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        UserHost.waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
