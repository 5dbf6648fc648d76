/*
 * Checks that a signed-in start with an empty popup list loads the popup config but starts nothing
 * over the main screen. The sign-in helper is shared with UniversalPopupTest.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_wangkasual2.view.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoPopupTest {

    /** With a popup config that holds no popup, the signed-in user's start loads it and shows nothing over the main screen. */
    @Test
    public void emptyConfigShowsNoPopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty array replaces the popups the backend would otherwise serve.
        TestBackend.server.setData("popups", new JsonArray());
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        UniversalPopupTest.signIn(app);
        Host.launch();
        Host.run(2000);
        assertTrue(Host.next() instanceof MainActivity);
        Host.run(1500);

        // configLoaded shows that the empty config was fetched, so the null below does not just
        // mean loading had not finished.
        assertTrue(UniversalPopupManager.configLoaded);
        assertNull(Host.next());
    }
}
