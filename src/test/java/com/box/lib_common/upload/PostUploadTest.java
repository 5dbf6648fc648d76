/*
 * Starts UploadService with an intent carrying two photo paths, the text, a timeKey and a cid, and
 * waits for its post_article_success event. It then checks the single post that TestBackend
 * received: its fields, each image's size and byte count, and the upload count. Last it polls
 * PostArticleCache until the post kept under the timeKey is marked sent.
 */
package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.PostArticleCache;
import com.box.lib_common.event.RxEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostUploadTest {

    /**
     * A post of two photos: UploadService caches it, uploads both compressed photos, publishes the post with their
     * urls and the photos' own sizes, reports success, marks the cached post as sent, and stops.
     */
    @Test
    public void imagePostIsUploadedAndPublished() throws Exception {
        UploadHost.startApp();
        // One wide and one tall photo, so a swapped width and height would show in the sizes
        // checked below.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                UploadHost.photo("wide.jpg", 2000, 1000, Color.RED).getPath(),
                UploadHost.photo("tall.jpg", 600, 900, Color.GREEN).getPath()));
        // Index of the first event of this run; await skips everything posted before it.
        int seen = UploadHost.EVENTS.size();

        Intent intent = new Intent(UploadHost.app(), UploadService.class);
        intent.putStringArrayListExtra("files_path", photos);
        intent.putExtra("content", "Evening at the pier");
        // The timeKey comes back as the post's title "424242" and is the key for looking the
        // cached post up.
        intent.putExtra("timeKey", 424242L);
        intent.putExtra("cid", "3");
        UploadHost.app().startService(intent);
        // The controller's service instance is kept so its stopSelf can be checked.
        UploadService service = UploadHost.runStartedService(UploadService.class).get();
        RxEvent done = UploadHost.await("post_article_success", seen, 10000);

        assertNotNull(String.valueOf(UploadHost.EVENTS), done);
        assertEquals("3", done.getParam());
        assertTrue(shadowOf(service).isStoppedBySelf());
        List<JsonObject> posts = TestBackend.server.posts();
        assertEquals(1, posts.size());
        JsonObject post = posts.get(0);
        // The intent carries no atype, so the 3 is set by the service itself.
        assertEquals(3, post.get("atype").getAsInt());
        assertEquals("Evening at the pier", post.get("content").getAsString());
        assertEquals("424242", post.get("title").getAsString());
        assertEquals("3", post.get("cid").getAsString());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(2, images.size());
        // The expected w and h are the source photos' sizes, although the uploaded files are
        // compressed.
        int[][] sizes = {{2000, 1000}, {600, 900}};
        for (int i = 0; i < 2; i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            assertEquals(sizes[i][0], image.get("w").getAsInt());
            assertEquals(sizes[i][1], image.get("h").getAsInt());
            // s must equal the byte count the server serves at that url, so it is the size of the
            // uploaded file.
            assertEquals(image.get("s").getAsInt(), UploadHost.download(image.get("url").getAsString()).length);
        }
        assertEquals(2, TestBackend.server.uploadCount());

        PostArticleCache cache = new PostArticleCache(UploadHost.app());
        // The sent mark can land after the event, so the cache is polled for up to 20 steps of 100
        // ms.
        for (int i = 0; i < 20 && !cache.queryPostDataByTimeKey(424242L).getIsSuccess(); i++) {
            Host.run(100);
        }
        assertTrue(cache.queryPostDataByTimeKey(424242L).getIsSuccess());
    }
}
