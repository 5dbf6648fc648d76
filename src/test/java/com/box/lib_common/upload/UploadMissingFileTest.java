/*
 * Sends UploadService a post whose only photo path names a file that was never written. The test
 * then checks that nothing reached TestBackend and that the failure is reported. It also checks
 * that PostArticleCache keeps the post unsent and that the service stops itself.
 */
package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_common.event.RxEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadMissingFileTest {

    /**
     * A post whose photo is gone: nothing is uploaded or published and nothing crashes; the post stays cached as
     * not sent (for a retry), and the service reports the post as failed and stops.
     */
    @Test
    public void postWithMissingFileIsKeptAndReportedFailed() throws Exception {
        UploadHost.startApp();
        int seen = UploadHost.EVENTS.size();
        Intent intent = new Intent(UploadHost.app(), UploadService.class);
        // The path lies in the app's files folder, but no file is ever written there.
        intent.putStringArrayListExtra("files_path",
                new ArrayList<>(Collections.singletonList(new File(UploadHost.app().getFilesDir(), "gone.jpg").getPath())));
        intent.putExtra("content", "Lost photo");
        intent.putExtra("timeKey", 5150L);
        intent.putExtra("cid", "2");

        UploadHost.app().startService(intent);
        ServiceController<UploadService> service = UploadHost.runStartedService(UploadService.class);
        // No success event comes to wait for, so a fixed 3000 ms of Host time gives the service
        // room to finish.
        Host.run(3000);

        // A wait of 0 checks the recorded events once, without stepping time.
        assertNull(UploadHost.await("post_article_success", seen, 0));
        RxEvent failed = UploadHost.await("post_article_failed", seen, 0);
        assertNotNull(failed);
        assertEquals("2", failed.getParam());
        // Zero uploads and an empty post list show that the service gave up before sending
        // anything.
        assertEquals(0, TestBackend.server.uploadCount());
        assertTrue(TestBackend.server.posts().isEmpty());
        assertFalse(new PostArticleCache(UploadHost.app()).queryPostDataByTimeKey(5150L).getIsSuccess());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
