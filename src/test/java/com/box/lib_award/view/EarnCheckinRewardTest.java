/*
 * Drives the app from launch to the earn tab and checks the check-in reward flow. It sends the
 * earn page's web client a check-in ad link by hand. With no ad shown, the test expects the reward
 * dialog to come up with the coin count from that link. It then checks that the dialog's close
 * button dismisses it.
 */
package com.box.lib_award.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnCheckinRewardTest {

    /**
     * Depth-first, parent before children: returns the first WebView found under the view, or null
     * when there is none or the view is null.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * On the earn tab the page asks for the check-in ad with its reward; with no ad to show, the
     * reward dialog comes up at once with the coins.
     */
    @Test
    public void checkinWithoutAdShowsTheRewardDialog() throws Exception {
        // Marking the app as not freshly installed makes this a returning user's launch.
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        FragmentActivity main = (FragmentActivity) Host.next();
        // The layout's children follow the tab order, so index 2 is the third visible tab, the
        // earn tab.
        ViewGroup bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        // data.json: tab_news, tab_game, tab_earn, (tab_invite hidden), tab_me
        bar.getChildAt(2).performClick();
        Host.run(1500);
        AwardWebFragment earn = null;
        // Every visible AwardWebFragment overwrites the last one, so the last visible one in the
        // manager's list is kept; null fails the assert below.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AwardWebFragment && fragment.isVisible()) {
                earn = (AwardWebFragment) fragment;
            }
        }
        assertNotNull(earn);

        WebView page = findWebView(earn.getView());
        // Calls the client the page installed, as a tapped link would. The scheme is the
        // lower-cased app name, and rewards=50 is the amount that the dialog text must echo below.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constants.APP_NAME.toLowerCase() + "://checkinSDKAD?location=121&rewards=50");
        Host.run(1000);

        // The newest dialog must be the reward dialog, so any other dialog opened after the link
        // would break this lookup.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // The dialog text is the link's 50 with a plus sign, a space, then the coins word from
        // resources: "+50 " followed by that string.
        assertEquals("+50 " + main.getString(com.box.lib_award.R.string.popup_coins), ((TextView) reward.findViewById(R.id.tv_award_count)).getText().toString());
        reward.findViewById(R.id.iv_close_bottom).performClick();
        assertTrue(!reward.isShowing());
    }
}
