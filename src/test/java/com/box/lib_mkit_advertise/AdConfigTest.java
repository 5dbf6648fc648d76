package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.box.host.Host;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /** The main screen fetches the ad config; a location with no ads between two others drops neither. */
    @Test
    public void configIsStoredPerLocation() throws Exception {
        Activity main = AdTests.startToMain();
        Host.run(1000);

        // data.json: location 0 (splash), a location with an empty list, location 12 (Me tab banner)
        MkitAdCache cache = MkitAdCache.getInstance(main);
        List<MkitAdItemBean> splash = cache.queryAdWithLocation(0, null);
        assertEquals(1, splash.size());
        assertEquals("roz_0_splash", splash.get(0).getAdKey());
        List<MkitAdItemBean> banner = cache.queryAdWithLocation(12, "-1");
        assertEquals(2, banner.size());
        assertEquals(2, banner.get(0).getShowStyle());
        assertTrue(SharedPrefUtil.getString(main, "splashad", "").contains("roz_0_splash"));
    }
}
