/*
 * Checks that an API call fails when no uid is stored and no backend is running to hand one out,
 * and that the uid stays unset afterward.
 */
package com.box.lib_apidata.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.CheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AddBasicParamsInterceptorTest {

    /** Without a uid, and with no server to give one, the request is refused. */
    @Test
    public void requestWithoutUidIsRefused() throws Exception {
        // Starting and stopping the backend at once leaves no server listening for the call below.
        TestBackend.start().stop();
        Context context = RuntimeEnvironment.getApplication();
        try {
            ApiClient.getService(context).getChannelConfig().toBlocking().first();
            fail("sent without a uid");
        } catch (RuntimeException e) {
            // toBlocking().first() rethrows the failure wrapped in a RuntimeException, so the
            // cause is the exception the interceptor raised.
            assertTrue(e.getCause() instanceof IOException);
        }
        // The empty answer confirms the failed attempt stored no uid.
        assertEquals("", CheckUtils.isUidInitialized(context));
    }
}
