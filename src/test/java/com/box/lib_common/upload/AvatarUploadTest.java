package com.box.lib_common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_common.event.RxEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUploadTest {

    /**
     * The edit-profile screen hands its cropped photo to UploadAvatarService: the photo is compressed, reaches the
     * backend, and its url comes back; saved as the avatar, the user's avatar is that picture.
     */
    @Test
    public void avatarUploadReachesBackendAndBecomesTheAvatar() throws Exception {
        Activity main = UploadHost.startApp();
        File photo = UploadHost.photo("crop.jpg", 3000, 2000, Color.RED);
        int from = UploadHost.EVENTS.size();

        UploadAvatarService.start(main, photo.getPath());
        UploadAvatarService service = UploadHost.runStartedService(UploadAvatarService.class).get();
        RxEvent done = UploadHost.await("upload_avatar_success", from, 10000);

        assertNotNull(String.valueOf(UploadHost.EVENTS), done);
        assertTrue(shadowOf(service).isStoppedBySelf());
        String url = (String) done.getData();
        byte[] served = UploadHost.download(url);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(served, 0, served.length, bounds);
        // sampled down by 2 (the long side stays at least 1280) and re-encoded as a JPEG
        assertEquals(1500, bounds.outWidth);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertTrue(served.length < photo.length());

        // the screen's save sends the new avatar with the profile
        UserDataRepository users = new UserDataRepository(main);
        assertEquals(200, users.updateUserInfo("reader", url, 0, 1, 1, "").toBlocking().first().getStatus());
        BaseEntity<User> user = users.getAwardUserInfo().toBlocking().first();
        assertEquals(url, user.getData().getAvatar());
        assertEquals(1, TestBackend.server.uploadCount());
    }
}
