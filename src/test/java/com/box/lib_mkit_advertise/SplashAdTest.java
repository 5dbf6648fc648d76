package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_mkit_advertise.rozAd.AdBrowserActivity;
import com.box.module_wangkasual2.view.MainActivity;
import com.box.module_wangkasual2.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /** The only method here: the landing page opens through ARouter without a context. */
    @Test
    public void laterStartShowsTheCachedSplashAd() throws Exception {
        // first start: the main screen fetches the config and caches the splash image (data.json roz_0_splash)
        AdTests.startToMain();
        Host.run(4000);

        // a later start shows it with its countdown; skip goes to the main screen
        Activity splash = Host.launch();
        TextView skip = splash.findViewById(R.id.skip_text);
        assertEquals("Skip 3", skip.getText().toString());
        Host.run(1000);
        assertEquals("Skip 2", skip.getText().toString());
        skip.performClick();
        assertTrue(Host.next() instanceof MainActivity);

        // the next start: a tap on the image opens the main screen, which opens the landing page
        splash = Host.launch();
        assertTrue(splash instanceof SplashActivity);
        splash.findViewById(R.id.main_ad).performClick();
        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AdBrowserActivity> page = Robolectric.buildActivity(AdBrowserActivity.class, landing).setup();
        assertEquals("roz_0_splash", page.get().adKey);
        WebView web = page.get().findViewById(R.id.wv_browser);
        assertEquals("https://www.example.org/spring-sale", shadowOf(web).getLastLoadedUrl());
        Host.run(300);

        // closing it reports the stay time
        page.get().findViewById(R.id.iv_close).performClick();
        page.pause().stop().destroy();
        String event = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains("ad_stay_time")) {
                event = item.msg;
            }
        }
        long stay = Long.parseLong(event.replaceAll(".*stay_time=(\\d+).*", "$1"));
        assertTrue(event, stay >= 300);

        // a landing page without a bean closes without a crash
        Intent bare = new Intent(splash, AdBrowserActivity.class).putExtra("ad_key", "roz_0_splash");
        assertNotNull(Robolectric.buildActivity(AdBrowserActivity.class, bare).setup().pause().stop().destroy().get());
    }
}
