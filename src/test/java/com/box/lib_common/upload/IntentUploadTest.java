/*
 * Runs UploadIntentService twice on one two-photo bean and judges it by what its callback puts
 * into this test's fields and by TestBackend's upload count. The helper starts the service, runs
 * it, then advances Host time until one more success arrives. The first run must send both files.
 * The second must send none, yet still report success with the same urls.
 */
package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.upload.UploadLocalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntentUploadTest {

    /**
     * Each bean handed to uploadSucess is added here; the helper waits for this list to grow.
     */
    private final List<UploadLocalBean> succeeded = new ArrayList<>();
    /**
     * failures and contentOnly count the other two callbacks, which must stay at zero.
     */
    private int failures;
    private int contentOnly;

    /**
     * Waits for a result, not for a fixed time, so a slow upload does not break the test.
     */
    private void upload(UploadLocalBean bean) throws Exception {
        int before = succeeded.size();
        UploadIntentService.start(UploadHost.app(), bean);
        UploadHost.runStartedService(UploadIntentService.class);
        // At most 100 steps of 100 ms, so 10000 ms of Host time; if nothing arrives the loop just
        // ends and the asserts that follow fail.
        for (int i = 0; i < 100 && succeeded.size() == before; i++) {
            Host.run(100);
        }
        // Runs 300 ms more after the result so that any work still queued gets to run before the
        // counters are read.
        Host.run(300);
    }

    /**
     * UploadIntentService uploads every file of the bean and hands back one result with all urls, the text and
     * e-mail; the same files again are found by the upload check, which is a success too, not a failure.
     */
    @Test
    public void filesUploadOnceAndRepeatWithoutFailure() throws Exception {
        UploadHost.startApp();
        // The callback is set on the class before any start, so the service's reports reach this
        // test's fields.
        UploadIntentService.setCallBack(new UploadIntentService.UploadCallBack() {
            @Override
            public void uploadSucess(UploadLocalBean resultBean) {
                succeeded.add(resultBean);
            }

            @Override
            public void uploadContent() {
                contentOnly++;
            }

            @Override
            public void uploadFaile() {
                failures++;
            }
        });
        UploadLocalBean bean = new UploadLocalBean();
        // The two photos differ in size and colour, so each needs its own upload and the count
        // after the first run is 2.
        bean.getmFilePaths().add(UploadHost.photo("shot1.jpg", 640, 480, Color.YELLOW).getPath());
        bean.getmFilePaths().add(UploadHost.photo("shot2.jpg", 480, 640, Color.CYAN).getPath());
        bean.setContent("The app logs me out");
        bean.setEmail("reader@example.com");

        upload(bean);
        assertEquals(1, succeeded.size());
        UploadLocalBean result = succeeded.get(0);
        assertEquals("The app logs me out", result.getContent());
        assertEquals("reader@example.com", result.getEmail());
        // A set of size 2 shows that the two urls are distinct, not one url twice.
        assertEquals(2, new HashSet<>(result.getmFilePaths()).size());
        for (String url : result.getmFilePaths()) {
            assertTrue(url, UploadHost.download(url).length > 0);
        }
        assertEquals(2, TestBackend.server.uploadCount());

        // Same files again: the count stays 2, so both were found by the check. The urls are
        // compared as sets because their order is not asserted.
        upload(bean);
        assertEquals(2, succeeded.size());
        assertEquals(new HashSet<>(result.getmFilePaths()), new HashSet<>(succeeded.get(1).getmFilePaths()));
        assertEquals(2, TestBackend.server.uploadCount());
        assertEquals(0, failures);
        assertEquals(0, contentOnly);
    }
}
