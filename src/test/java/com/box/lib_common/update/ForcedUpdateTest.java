/*
 * Checks that a forced update dialog cannot be dismissed. serveUpdate places a version 2.0.0
 * update of the given upgrade type on the backend. startWithUpdate launches the app, waits for the
 * main screen and then the dialog, and checks the dialog's title. The test presses back and the
 * close icon, then confirms, which starts an intent for the apk url while the dialog stays
 * showing.
 */
package com.box.lib_common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.module_wangkasual2.view.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    /** The server's newer version of the given upgrade type; the app is 1.0.0. */
    static void serveUpdate(int upgradeType) {
        // Texts sit in langMap under "0". Title, confirm and cancel texts are given, and the
        // target url is what the confirm button hands on.
        TestBackend.server.setData("update", JsonParser.parseString("{\"versionName\": \"2.0.0\", \"result\": {\"id\": 2, \"upgradeType\": " + upgradeType
                + ", \"targetVersion\": {\"id\": 2, \"url\": \"http://127.0.0.1/update/2.0.0.apk\"},"
                + " \"langMap\": {\"0\": {\"title\": \"New version 2.0.0\", \"content\": \"Faster news\", \"confirmText\": \"Update\", \"cancelText\": \"Later\"}}}}"));
    }

    /** The update dialog that the start-up check shows over the main screen. */
    static Dialog startWithUpdate(int upgradeType) throws Exception {
        // The update must be on the backend before launch, since the check runs at start-up.
        serveUpdate(upgradeType);
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        assertTrue(Host.next() instanceof MainActivity);
        Host.run(1500);
        // Taken as the latest dialog shown after the main screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version 2.0.0", ((TextView) dialog.findViewById(R.id.update_app)).getText().toString());
        return dialog;
    }

    /** A forced update stays up: back and the close icon do nothing, and confirm hands the apk download on. */
    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        Dialog dialog = startWithUpdate(4);
        dialog.onBackPressed();
        dialog.findViewById(R.id.btn_close).performClick();
        // Gives the back and close handling time to run before the dialog is checked again.
        Host.run(200);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirm starts an activity whose data is the target version's url.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/update/2.0.0.apk", download.getDataString());
        assertTrue(dialog.isShowing());
    }
}
