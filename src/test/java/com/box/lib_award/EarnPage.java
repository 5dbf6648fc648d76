package com.box.lib_award;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebFragment;
import com.google.gson.JsonArray;

import org.robolectric.RuntimeEnvironment;

/** The Earn tab of a signed-in user, and the app commands that its H5 page sends. */
public final class EarnPage {

    /** Signs in, starts the app and opens the Earn tab; returns the tab's page. */
    public static WebView open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.server.setData("popups", new JsonArray());
        new UserDataRepository(app).login("Tester", "", "tester@example.org", Constants.LOGIN_GP_TYPE).toBlocking().first();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        ViewGroup bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        // data.json: tab_news, tab_game, tab_earn, (tab_invite hidden), tab_me
        bar.getChildAt(2).performClick();
        Host.run(1500);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AwardWebFragment && fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.webview);
            }
        }
        throw new AssertionError("no Earn page");
    }

    /** The page sends an app command ("<scheme>://command?..."); returns the screen that it opens, started. */
    public static Activity command(WebView page, String command) throws Exception {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constants.APP_NAME.toLowerCase() + "://" + command);
        return Host.next();
    }

    private EarnPage() {
    }
}
