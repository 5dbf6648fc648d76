/*
 * Sends a signed, encrypted POST through ApiClient to the test backend. The test first obtains a
 * uid, which also triggers a background upload of device data, and waits for that upload. It then
 * sends setInfo and checks both the parsed status and the record the backend stored for that uid.
 */
package com.box.lib_apidata.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.tools.AuthorizationUtils;
import com.box.lib_apidata.utils.APPPathUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** A signed, encrypted POST carries the uid and cookie, reaches the backend, and its encrypted answer is parsed. */
    @Test
    public void encryptedSignedRequestReachesBackend() throws Exception {
        BackendServer backend = TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        String uid = AuthorizationUtils.getUserInfo(context);
        // the first uid also sends the device data once, in the background
        for (int i = 0; i < 100 && backend.deviceInfo(uid) == null; i++) {
            Thread.sleep(100);
        }
        // Getting the uid must also have saved a token under "user_token".
        assertFalse(SharedPrefUtil.getString(context, "user_token", "").isEmpty());

        String json = "{\"gmail\":\"reader@example.com\"}";
        BaseEntity answer = ApiClient.getService(context).setInfo(APPPathUtils.getAppPath(),
                RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).toBlocking().first();

        assertEquals(200, answer.getStatus());
        // Reading the gmail back from the backend's stored record shows the encrypted body was
        // decoded and applied there.
        assertEquals("reader@example.com", backend.deviceInfo(uid).getAsJsonObject().get("gmail").getAsString());
    }
}
