package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_wangkasual2.view.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** The ad tests' start: a later start of the app, from the launcher to the main screen. */
final class AdTests {

    static Activity startToMain() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    private AdTests() {
    }
}
