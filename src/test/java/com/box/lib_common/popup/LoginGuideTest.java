/*
 * Checks that a guest launch shows the login guide when the server's common config holds a login
 * popup entry. The config is placed on the backend before launch, the main screen is confirmed,
 * and then another 1500 ms runs. The next started activity is expected to be the guide, showing
 * the confirm and cancel texts from that config.
 */
package com.box.lib_common.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.view.NewLoginAlertActivity;
import com.box.module_wangkasual2.view.MainActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginGuideTest {

    /** When the server configures the login guide, a guest who starts the app gets it over the main screen, with the server's texts. */
    @Test
    public void guestGetsTheLoginGuide() throws Exception {
        // The entry sits under the "key:popup:login" key. Its confirmText and cancelText are the
        // strings expected on the guide's buttons.
        TestBackend.server.setData("commonConfig", JsonParser.parseString("{\"key:popup:login\": {\"timesInDay\": \"1\", \"totalDays\": \"3\","
                + " \"img\": \"http://media-cdn.example/popup/login_guide.png\", \"confirmText\": \"Log in and keep your coins\", \"cancelText\": \"Not now\"}}"));
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        assertTrue(Host.next() instanceof MainActivity);
        // The guide opens after the main screen, so extra run time is needed before Host.next
        // returns it.
        Host.run(1500);

        Activity guide = Host.next();
        assertTrue(String.valueOf(guide), guide instanceof NewLoginAlertActivity);
        assertEquals("Log in and keep your coins", ((TextView) guide.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("Not now", ((TextView) guide.findViewById(R.id.tv_cancel)).getText().toString());
    }
}
