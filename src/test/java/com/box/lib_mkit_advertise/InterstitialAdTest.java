/*
 * Checks the frequency rule of the own interstitial slot. After the app reaches its main screen,
 * three requests for location 57 go into one detached container. Only the second request shows the
 * ad, and its close button hides the container and sends the close event. Events on the app's bus
 * are collected from the subscription onward, so the list holds only what the requests and the
 * close raise.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.box.host.Host;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_mkit_advertise.rozAd.RozAdInterstitialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    /** The settings screen's interstitial slot (location 57, as SettingActivity asks for it) shows every step-th time. */
    @Test
    public void interstitialKeepsItsFrequency() throws Exception {
        Activity main = AdTests.startToMain();
        Host.run(1000);
        List<String> events = new ArrayList<>();
        EventBus.getInstance().toObservable(RxEvent.class).subscribe(e -> events.add(e.getName()));
        FrameLayout container = new FrameLayout(main);

        // data.json: location 57 is an own interstitial with step 2
        MkitAdManager.showAd(container, main, 57, 0);
        Host.run(700);
        // With step 2, the first request adds nothing to the container.
        assertEquals(0, container.getChildCount());
        MkitAdManager.showAd(container, main, 57, 0);
        Host.run(700);
        assertTrue(String.valueOf(container.getChildAt(0)), container.getChildAt(0) instanceof RozAdInterstitialView);
        assertTrue(events.contains("ad_impression_interstitial"));

        // its close button takes it away and tells the screens
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(events.contains("RX_AD_CLOSED"));
        // After the close, the container has no child again, and this third request shows nothing,
        // like the first.
        MkitAdManager.showAd(container, main, 57, 0);
        Host.run(700);
        assertEquals(0, container.getChildCount());
    }
}
