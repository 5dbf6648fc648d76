/*
 * Checks the author application form end to end against the test backend. A signed-in user opens
 * the form by its route and submits it twice: first with only a description, then with a name
 * added. After each submit, the backend's stored application for that user's uid is compared with
 * what was typed.
 */
package com.box.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Routers;
import com.box.module_me.wemedia.JoinWeMediaActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinWeMediaTest {

    /**
     * The application to become an author sends nothing without a name; with a name and a
     * description, the backend holds both and the screen closes.
     */
    @Test
    public void applicationReachesBackend() throws Exception {
        Activity main = WeMediaTest.startSignedIn();
        // The uid saved at sign-in is the key to the backend's record of this user's application.
        String uid = SharedPrefUtil.getString(main, "uid", "");
        Routers.openJoinWeMedia();
        Activity join = Host.next();
        assertTrue(String.valueOf(join), join instanceof JoinWeMediaActivity);
        ((EditText) join.findViewById(R.id.et_description)).setText("Stories from the market");
        join.findViewById(R.id.tv_submit).performClick();
        Host.run(1000);
        // Null means the first submit, which lacked a name, stored nothing.
        assertNull(TestBackend.server.weMediaApplication(uid));

        ((EditText) join.findViewById(R.id.et_name)).setText("Market Voice");
        join.findViewById(R.id.tv_submit).performClick();
        Host.run(1000);
        JsonObject application = TestBackend.server.weMediaApplication(uid);
        assertEquals("Market Voice", application.get("nickname").getAsString());
        assertEquals("Stories from the market", application.get("description").getAsString());
        // isFinishing is true once the activity has called finish, so this confirms the form
        // closed after the accepted submit.
        assertTrue(join.isFinishing());
    }
}
