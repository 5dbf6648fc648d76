/*
 * Robolectric test that FCM topic subscriptions follow the app's skin language. It launches the
 * app with Host.launch and Host.next, and installs a "com.google.android.gms" package so the main
 * screen finds Play services. It collects the subscribe and unsubscribe requests from ShadowLog
 * entries under the "FirebaseMessaging" tag. topicRequests clears the log after each read, so the
 * second read sees only the requests caused by the push that arrives after the language change.
 */
package com.box.lib_push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTopicsTest {

    /** What the app asked FCM (the stand-in logs each request under its tag): "subscribe /topics/.." and "unsubscribe /topics/..". */
    private static List<String> topicRequests() {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            // Stripping the log prefix leaves entries such as "subscribe /topics/…", which the
            // assertions compare as whole strings.
            requests.add(item.msg.replace("no messaging service to ", ""));
        }
        // Clearing here is what separates the launch's requests from the ones the later push
        // causes.
        ShadowLog.clear();
        return requests;
    }

    /**
     * On a device with Play services, the main screen subscribes the English topics; after a switch to
     * Malay, a push in the old language re-registers: the English default topic is unsubscribed and the
     * Malay one subscribed.
     */
    @Test
    public void topicsFollowTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        LangUtils.saveSkinLang(app, "en");
        Host.launch();
        Host.run(2000);
        // The Play services package is installed before Host.next brings up the main screen, which
        // then makes the topic requests.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Host.next();
        Host.run(1500);
        // The two topic names differ only in their last number, which this test pairs with English
        // and Malay.
        String english = "/topics/" + Constants.APP_NAME + "_II_n_0";
        String malay = "/topics/" + Constants.APP_NAME + "_II_n_50";
        List<String> requests = topicRequests();
        // The request list is passed as the failure message, so a failing run prints what was
        // actually asked.
        assertTrue(String.valueOf(requests), requests.contains("subscribe " + english));
        assertTrue(String.valueOf(requests), requests.contains("subscribe /topics/" + Constants.AWARD_TOPIC + "_n_0"));

        LangUtils.saveSkinLang(app, "ms");
        Bundle push = new Bundle();
        push.putString("title", "City council approves a new riverside park");
        push.putString("tids", "a670001");
        push.putString("img", "");
        // The push carries the language number of the English topic, while the saved skin language
        // is now "ms". That mismatch is what makes the app register again.
        push.putString("lang", "0");
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(push));
        Host.run(500);
        requests = topicRequests();
        assertTrue(String.valueOf(requests), requests.contains("unsubscribe " + english));
        assertTrue(String.valueOf(requests), requests.contains("subscribe " + malay));
        // The order is checked as well: the old topic must be dropped before the new one is added.
        // Both indexes are known to exist from the two assertions above.
        assertTrue(String.valueOf(requests), requests.indexOf("unsubscribe " + english) < requests.indexOf("subscribe " + malay));
    }
}
