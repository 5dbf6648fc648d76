/*
 * Checks a first start with no saved first_install flag: after Host.launch and Host.run(2000), the
 * next screen must be the language picker.
 */
package com.box.module_wangkasual2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.box.host.Host;
import com.box.module_setting.view.EntranceLangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** A first start goes from the splash to the language picker. */
    @Test
    public void coldStartOpensLanguagePicker() throws Exception {
        Host.launch();
        Host.run(2000);
        Activity next = Host.next();
        assertTrue(String.valueOf(next), next instanceof EntranceLangActivity);
    }
}
