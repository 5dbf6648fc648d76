/*
 * Shares the app's own installer through ApkShareUtils to a given package on the launched main
 * screen. The first share gets 1000 ms of run time, and its intent is checked for the send action,
 * the apk type, the package and a FileProvider uri whose content matches the installed apk byte
 * for byte in length. The second share is read right away, with no run time between, and must
 * reuse the same uri.
 */
package com.box.lib_common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.utils.ApkShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkShareTest {

    /**
     * Counts the bytes behind a content uri by reading 8192-byte chunks until read returns 0 or
     * -1. The stream is closed by the try block.
     */
    private static long length(Activity activity, Uri uri) throws Exception {
        long n = 0;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int r; (r = in.read(buffer)) > 0; ) {
                n += r;
            }
        }
        return n;
    }

    /**
     * The app's installer is written once and sent to the given app as an apk; a second share
     * sends the written file at once.
     */
    @Test
    public void theApkGoesToTheGivenApp() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        // The length of the installed apk at sourceDir is the size each shared copy must match.
        long size = new File(main.getApplicationInfo().sourceDir).length();

        ApkShareUtils.shareApk(main, "com.whatsapp");
        Host.run(1000);
        Intent first = shadowOf(main).getNextStartedActivity();
        assertNotNull(first);
        assertEquals(Intent.ACTION_SEND, first.getAction());
        assertEquals("application/vnd.android.package-archive", first.getType());
        assertEquals("com.whatsapp", first.getPackage());
        Uri apk = first.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must come from the app's own FileProvider authority, not a plain file uri.
        assertEquals(Constants.APP_FILEPROVIDER, apk.getAuthority());
        assertEquals(size, length(main, apk));
        // Fails when the installed apk has length 0, since the uri is then replaced by null.
        assertNotNull(size > 0 ? apk : null);

        ApkShareUtils.shareApk(main, "org.telegram.messenger");
        // No run time is given here, so the second intent must already be started, with the file
        // written by the first share.
        Intent second = shadowOf(main).getNextStartedActivity();
        assertEquals("org.telegram.messenger", second.getPackage());
        assertEquals(apk, second.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
