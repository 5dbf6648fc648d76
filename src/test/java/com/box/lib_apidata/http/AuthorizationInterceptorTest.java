/*
 * Checks that the authorization interceptor recovers from an access token the backend rejects. The
 * test seeds that token in preferences, makes the channel-config request, and expects it to
 * succeed with a different token saved afterward.
 */
package com.box.lib_apidata.http;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationInterceptorTest {

    /** A token that the server does not know (status 453) is renewed and the request retried. */
    @Test
    public void staleTokenIsRenewedAndRequestRetried() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the rejected token under the same host-prefixed key that the test reads back at
        // the end.
        SharedPrefUtil.saveString(context, "127.0.0.1_access_token", "stale");

        BaseEntity<ChannelConfig> answer = ApiClient.getService(context).getChannelConfig().toBlocking().first();

        assertTrue(answer.isSucc());
        assertNotNull(answer.getData().getChannels());
        // Using "stale" as the default means a missing key would also fail, so a pass proves that
        // a different token was written.
        assertNotEquals("stale", SharedPrefUtil.getString(context, "127.0.0.1_access_token", "stale"));
    }
}
