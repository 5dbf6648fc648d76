package com.box.lib_keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickReadAdTest {

    /** A quick-read ad item is posted twice (at once, then with its image) and reported shown once. */
    @Test
    public void adNoticeIsReportedShownOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.server.setData("quickRead", JsonParser.parseString("[{\"tids\": \"ad1\", \"atype\": \"1\", \"ptype\": \"2\","
                + " \"title\": \"Play the new puzzle\", \"lang\": \"0\", \"adKey\": \"roz_qr_1\", \"url\": \"https://ads.example/puzzle\","
                + " \"img\": \"" + System.getProperty("box.backend") + "static/popup_1.png\"}]"));
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        LangUtils.saveSkinLang(app, "en");
        Host.launch();
        Host.run(2000);
        Host.next();
        Host.run(4000);

        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4353);
        // the second post carries the image
        assertNotNull(notice.getLargeIcon());
        // the notice's ad is reported shown once (the home grid's ads report their own shows)
        long shows = TestBackend.server.adShows().stream()
                .filter(show -> "roz_qr_1".equals(show.get("adKey").getAsString())).count();
        assertEquals(String.valueOf(TestBackend.server.adShows()), 1, shows);
    }
}
