/*
 * Signs in through UserDataRepository, launches the app, and opens the main screen through ARouter
 * with a quick-read qrParameter. It then shows the Game tab and fires the page's onPageFinished by
 * hand. After the app has run, the test backend's coin count for the saved uid must show the task
 * paid.
 */
package com.box.lib_game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTaskTest {

    /** A signed-in user who comes from a quick-read notification has the play task paid once the game page has loaded. */
    @Test
    public void loggedInPlayTaskIsReportedAfterThePageLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // toBlocking().first() waits for the login to complete before the app is launched.
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity first = Host.next();
        ARouter.getInstance().build("/tappybox/activity/main")
                .withString("qrParameter", "{\"afrom\":\"" + Constants.PUSH_FROM_QUICK_READ + "\",\"tid\":\"qr1001\",\"atype\":\"1\"}").navigation(first);
        Host.run(500);
        FragmentActivity main = GameTabTest.gameTab((FragmentActivity) Host.next());
        WebView page = GameTabTest.findWebView(main.getWindow().getDecorView());

        // Fires the page-finished callback with the last loaded url; the task report is expected
        // to follow it, and Host.run gives that report time to reach the backend.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Host.run(1500);
        // data.json: the quick-read task 51 pays 15 coins
        assertEquals(15, TestBackend.server.coins(SharedPrefUtil.getString(app, "uid", "")));
    }
}
