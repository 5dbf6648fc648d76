/*
 * Hands an image article to UgcUpLoadService as fastjson text in the intent, runs the service, and
 * waits for its video_upload_complete event. The event's param and data, the timeKey and a uuid,
 * tie it to the post that TestBackend received. The post is checked for uuid, content, tags and
 * each image's byte count. The article row stored under its timeKey through DBHelper's dao must
 * then be marked as posted and must hold the uploaded urls.
 */
package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.upload.UgcUpLoadArticleBean;
import com.box.lib_common.event.RxEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UgcUploadTest {

    /**
     * An image article handed to UgcUpLoadService: its photos are compressed and uploaded with progress, the
     * article is published with the uploaded images and its tags, saved as posted, and the completion event carries
     * its timeKey and new uuid.
     */
    @Test
    public void imageArticleIsUploadedAndPublished() throws Exception {
        UploadHost.startApp();
        // Constants keeps the thumbnail copies under /sdcard/, a device's external storage; on the host that is
        // Robolectric's external storage folder
        Constants.VIDEO_UPLOAD_THUMBS = Environment.getExternalStorageDirectory() + "/thumbs/";
        List<ImageItem> images = new ArrayList<>();
        // The first two ImageItem arguments repeat the photo's own width and height.
        images.add(new ImageItem(1600, 1200, 0, UploadHost.photo("a.jpg", 1600, 1200, Color.MAGENTA).getPath()));
        images.add(new ImageItem(900, 900, 0, UploadHost.photo("b.jpg", 900, 900, Color.GRAY).getPath()));
        UgcUpLoadArticleBean article = new UgcUpLoadArticleBean();
        article.setTimeKey(777L);
        article.setAtype(3);
        article.setContent("Market day");
        article.setImages(images);
        // The middle category has an empty name. The post's tags keep it as "travel,,food", while
        // its appCategory drops it as "travel,food".
        article.setAppCategory("[{\"name\":\"travel\"},{\"name\":\"\"},{\"name\":\"food\"}]");
        int seen = UploadHost.EVENTS.size();

        Intent intent = new Intent(UploadHost.app(), UgcUpLoadService.class);
        // The whole article travels as one JSON string under this extra key.
        intent.putExtra("uplaod_article", JSON.toJSONString(article));
        UploadHost.app().startService(intent);
        UploadHost.runStartedService(UgcUpLoadService.class);
        // The completion event has this name even for an image article.
        RxEvent done = UploadHost.await("video_upload_complete", seen, 10000);

        assertNotNull(String.valueOf(UploadHost.EVENTS), done);
        // The param is the timeKey 777 as text, and the data is the uuid given to the post.
        assertEquals("777", done.getParam());
        String uuid = (String) done.getData();
        assertNotNull(uuid);
        // With a wait of 0 the await loop runs once at t=0, so this only checks that a progress
        // event was already recorded in this run.
        RxEvent progress = UploadHost.await("refresh_posting_percent", seen, 0);
        assertNotNull(progress);
        JsonObject post = TestBackend.server.posts().get(0);
        assertEquals(uuid, post.get("uuid").getAsString());
        assertEquals("Market day", post.get("content").getAsString());
        assertEquals("travel,,food", post.get("tags").getAsString());
        assertEquals("travel,food", post.get("appCategory").getAsString());
        JsonArray posted = post.getAsJsonArray("images");
        assertEquals(2, posted.size());
        for (int i = 0; i < 2; i++) {
            JsonObject image = posted.get(i).getAsJsonObject();
            assertEquals(image.get("s").getAsInt(), UploadHost.download(image.get("url").getAsString()).length);
        }
        // The row is loaded by the timeKey 777. Its first image must now carry the url the backend
        // received for the first posted image.
        UgcUpLoadArticleBean saved = DBHelper.getDaoSession(UploadHost.app()).getUgcUpLoadArticleBeanDao().load(777L);
        assertTrue(saved.getPostSuccess());
        assertEquals(posted.get(0).getAsJsonObject().get("url").getAsString(), saved.getImages().get(0).getUrl());
    }
}
