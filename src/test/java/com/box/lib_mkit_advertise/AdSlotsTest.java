package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_mkit_advertise.rozAd.AdBrowserActivity;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    /** The ad log records that the backend stand-in received on one endpoint, as "adKey/location/status". */
    static String adLogs(String log) {
        StringBuilder out = new StringBuilder();
        for (JsonObject record : TestBackend.server.adLogs()) {
            if (record.get("log").getAsString().equals(log)) {
                out.append(record.get("adKey").getAsString()).append('/').append(record.get("location").getAsString())
                        .append('/').append(record.get("status").getAsString()).append(' ');
            }
        }
        return out.toString();
    }

    /**
     * The Me tab's banner and native slots: the SDKs' "no fill" moves on to the own ads, which show and report
     * their impressions; a tap on the banner reports the click and opens its landing page. The only method
     * here: the landing page opens through ARouter without a context.
     */
    @Test
    public void meTabShowsOwnAdsAfterTheSdksFail() throws Exception {
        Activity main = AdTests.startToMain();
        Host.run(1000);
        ViewGroup bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        bar.getChildAt(4).performClick();
        Host.run(2000);

        // data.json: location 12 is TopOn then the own banner, 13 GreedyGame then the own native ad
        ViewGroup bottom = main.findViewById(com.box.lib_award.R.id.ad_container_bottom);
        assertTrue(String.valueOf(bottom.getChildAt(0)), bottom.getChildAt(0) instanceof RozAdBannerView);
        ViewGroup floating = main.findViewById(com.box.lib_award.R.id.ad_container_float);
        assertTrue(Host.screen(main), Host.screen(main).contains("[Learn a language in ten minutes a day]"));
        assertEquals(1, floating.getChildCount());
        String loadErrors = adLogs("LogAdLoadError");
        assertTrue(loadErrors, loadErrors.contains("topon_me_banner/12/") && loadErrors.contains("gg_me_native/13/"));
        String shows = adLogs("Logshow");
        assertTrue(shows, shows.contains("roz_12_me_banner/12/0") && shows.contains("roz_4_me_native/13/0"));

        bottom.getChildAt(0).performClick();
        Host.run(500);
        assertTrue(adLogs("Logclick"), adLogs("Logclick").contains("roz_12_me_banner/12/0"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("roz_12_me_banner", landing.getStringExtra("ad_key"));
    }
}
