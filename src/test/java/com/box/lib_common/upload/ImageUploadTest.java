package com.box.lib_common.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Color;

import com.box.lib_apidata.TestBackend;
import com.box.lib_common.event.RxEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadTest {

    private static RxEvent upload(File image, int from) throws Exception {
        int seen = UploadHost.EVENTS.size();
        Intent intent = new Intent(UploadHost.app(), UploadImageService.class);
        intent.putExtra("image_path", image.getPath());
        intent.putExtra("from", from);
        UploadHost.app().startService(intent);
        UploadHost.runStartedService(UploadImageService.class);
        return UploadHost.await("upload_avatar_success", seen, 10000);
    }

    /**
     * An image upload stores the compressed image and reports its url with the caller's "from"; the same image
     * again is found by the upload check (md5 and size), so it is not sent a second time and gets the same url.
     */
    @Test
    public void imageUploadOnceThenFoundByCheck() throws Exception {
        UploadHost.startApp();
        File image = UploadHost.photo("picked.jpg", 800, 600, Color.BLUE);

        RxEvent first = upload(image, 7);
        assertNotNull(String.valueOf(UploadHost.EVENTS), first);
        assertEquals(7, first.getCode());
        String url = first.getParam();
        assertEquals(1, TestBackend.server.uploadCount());
        byte[] served = UploadHost.download(url);

        RxEvent second = upload(image, 8);
        assertNotNull(second);
        assertEquals(url, second.getParam());
        assertEquals(8, second.getCode());
        assertEquals(1, TestBackend.server.uploadCount());
        assertArrayEquals(served, UploadHost.download(url));
    }
}
