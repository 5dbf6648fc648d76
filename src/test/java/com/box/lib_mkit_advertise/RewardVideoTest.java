/*
 * Checks what the Earn tab's web page sees when a reward video fails. The test opens the Earn tab
 * and finds the WebView inside the fragment tagged tab_earn. It then hands the page's
 * WebViewClient an app-scheme videoAd URL, as if the page had navigated there. It expects a
 * loading dialog that has come and gone, and a JavaScript callback into the page that carries the
 * result and the location.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_award.view.AwardWebFragment;
import com.box.lib_award.view.EarnCheckinRewardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /** The Earn page asks for a reward video; the stand-ins have none, so the page hears of the failure and the loading closes. */
    @Test
    public void rewardVideoFallsBackWhenNoneLoads() throws Exception {
        FragmentActivity main = (FragmentActivity) AdTests.startToMain();
        Host.run(1000);
        ViewGroup bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        // Child 2 of the tab bar is the tab whose fragment is looked up by the tag tab_earn below.
        bar.getChildAt(2).performClick();
        Host.run(1500);
        AwardWebFragment earn = (AwardWebFragment) main.getSupportFragmentManager().findFragmentByTag("tab_earn");
        WebView page = EarnCheckinRewardTest.findWebView(earn.getView());

        // data.json: location 120 is a reward video of source 17 with no alternate
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Constants.APP_NAME.toLowerCase() + "://videoAd?location=120");
        Host.run(1000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("the loading dialog came up", loading);
        assertFalse(loading.isShowing());
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // The callback's arguments [false,120] pair the failed result with the location that was
        // asked for.
        assertTrue(script, script.contains("videoAdCb") && script.contains("[false,120]"));
    }
}
