package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_mkit_advertise.rozAd.AdBrowserActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class WebsiteNavAdTest {

    /**
     * The start syncs the website-nav ads (those with an image) into their cache and the home tab's grid shows
     * them at their position; a tap reports the click and opens the landing page. The only method here: that page
     * opens without a context.
     */
    @Test
    public void websiteNavAdShowsInTheHomeGrid() throws Exception {
        // an ad without images is skipped, and the others are still cached
        JsonObject rozAds = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("rozAds");
        JsonArray navAds = JsonParser.parseString(
                "[{\"adId\": 2010, \"adType\": 5, \"actType\": \"1\", \"title\": \"No picture\", \"showPosition\": 6}]").getAsJsonArray();
        navAds.addAll(rozAds.getAsJsonArray("roz_5_155135666133017"));
        rozAds.add("roz_5_155135666133017", navAds);
        TestBackend.server.setData("rozAds", rozAds);
        Activity main = AdTests.startToMain();
        Host.run(1500);
        RecyclerView sites = main.findViewById(com.box.module_wangkasual2.R.id.rv_website);

        // data.json: five sites at positions 0-4, the ad "Deals" at 5
        assertEquals(6, sites.getAdapter().getItemCount());
        View ad = sites.getLayoutManager().findViewByPosition(5);
        assertTrue(Host.screen(main), Host.screen(main).contains("[Learn] [Deals]"));
        assertTrue(AdSlotsTest.adLogs("Logshow"), AdSlotsTest.adLogs("Logshow").contains("roz_5_155135666133017/9/0"));

        ad.performClick();
        Host.run(500);
        assertTrue(AdSlotsTest.adLogs("Logclick"), AdSlotsTest.adLogs("Logclick").contains("roz_5_155135666133017/9/0"));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), landing.getComponent().getClassName());
    }
}
