/*
 * Follows feedback from the Me tab's form to the backend and then to the feedback list. An empty
 * submit only shows a toast. A filled one is stored by the test backend under the device uid,
 * finishes the form and opens MyFeedbackActivity. A second MyFeedbackActivity, built while the
 * shadow reports no network, shows its error view until the network is back and refresh is tapped.
 */
package com.box.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.module_setting.view.FeedBackPostActivity;
import com.box.module_setting.view.MyFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * The Me tab's feedback row opens the form; an empty text is not sent; the text and contact
     * number reach the backend and the feedback list shows them; offline the list offers a retry,
     * which loads it.
     */
    @Test
    public void sendFeedbackThenListIt() throws Exception {
        Activity main = SettingHost.openMeTab();
        Activity form = SettingHost.tapMeRow(main, com.box.lib_award.R.id.tv_me_feedback_us);
        assertTrue(form instanceof FeedBackPostActivity);
        form.findViewById(R.id.tv_submit).performClick();
        // The toast text is compared with the app's own string, so the check holds in any
        // language.
        assertEquals(form.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_content)).setText("The news font is too small");
        ((EditText) form.findViewById(R.id.et_contact)).setText("0123456789");
        Host.run(600);
        form.findViewById(R.id.tv_submit).performClick();
        Host.run(1000);
        // The uid is read from preferences with an empty default.
        List<Map<String, Object>> sent = TestBackend.server.feedback(SharedPrefUtil.getString(form, "uid", ""));
        // Exactly one entry also proves that the empty submit sent nothing.
        assertEquals(1, sent.size());
        assertEquals("The news font is too small", sent.get(0).get("content"));
        assertEquals("0123456789", sent.get(0).get("contact"));
        assertTrue(form.isFinishing());
        Activity list = Host.next();
        assertTrue(list instanceof MyFeedbackActivity);
        Host.run(1000);
        // The screen text is passed as the assertion message, so a failure shows what was on
        // screen.
        assertTrue(Host.screen(list), Host.screen(list).contains("[The news font is too small]"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly rather than opened from the app, so that it loads while offline.
        Activity offline = Robolectric.buildActivity(MyFeedbackActivity.class).setup().get();
        View error = offline.findViewById(R.id.network_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // No part of the feedback text may show while offline.
        assertTrue(Host.screen(offline), !Host.screen(offline).contains("font"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        offline.findViewById(R.id.refresh).performClick();
        Host.run(1000);
        // The refresh must hide the error view again once the data loads.
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(Host.screen(offline), Host.screen(offline).contains("[The news font is too small]"));
    }
}
