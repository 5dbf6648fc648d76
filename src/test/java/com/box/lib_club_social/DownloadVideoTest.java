/*
 * Drives a video download through DownloadVideoAction on the launched main screen. It checks the
 * progress dialog, the saved file, the local download count and the backend's download log. It
 * then repeats the action to show that the saved file is reused. The setup steps (the preference
 * flag, the storage permissions, the download path and the download service binding) all come
 * before Host.launch and the action, because the download needs them in place.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ProgressBar;

import com.box.host.Host;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_club_social.more.action.DownloadVideoAction;
import com.box.lib_club_social.util.DownloadDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest {

    /**
     * A video of the backend downloads with its progress shown (never past 100), the item's
     * download count is kept and the download is logged; a second action finds the saved file.
     */
    @Test
    public void theVideoDownloadsOnceAndIsReused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch tests here all save this flag as false before Host.launch and then expect the
        // main screen from Host.next.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sends downloads under the app's external files directory, so the saved file checked
        // below is <that dir>/video/clip.mp4.
        Constants.VIDEO_DOWNLOAD_PATH = app.getExternalFilesDir(null) + "/video/";
        // Android binds FileDownloader's download service for the app
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        Host.launch();
        // Gives the launch 2000 ms of run time so that Host.next returns the started main screen.
        Host.run(2000);
        Activity main = Host.next();
        NewsFeedItem item = new NewsFeedItem();
        item.setUuid("a670003");
        item.setAtype(8);
        // The backend's base address comes from the box.backend system property. The saved file is
        // expected under the url's last segment, clip.mp4.
        item.setPlayUrl(System.getProperty("box.backend") + "static/clip.mp4");
        File saved = new File(Constants.VIDEO_DOWNLOAD_PATH + "clip.mp4");

        DownloadVideoAction action = new DownloadVideoAction(main, 1);
        action.action(item);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Polls at most 100 times, 100 ms each, so up to 10 s of run time, and stops as soon as
        // the dialog closes.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Host.run(100);
        }
        assertFalse(dialog.isShowing());
        ProgressBar progress = dialog.findViewById(R.id.pb_download);
        assertEquals(100, progress.getMax());
        // The lower bound shows that progress actually moved; the upper bound shows that it never
        // went past the bar's max of 100.
        assertTrue(progress.getProgress() + "", progress.getProgress() > 5 && progress.getProgress() <= 100);
        // The downloaded file must match the byte length of the file the backend serves from
        // stubs/backend/static.
        assertEquals(new File("stubs/backend/static/clip.mp4").length(), saved.length());
        assertEquals(1, VidcastDbUtils.queryArticleState(app, "a670003").downCount);
        String uid = CheckUtils.checkUID(app);
        // Gives the start and success log requests time to reach the backend before its log is
        // read for this device's uid.
        Host.run(500);
        assertEquals(Arrays.asList("start:a670003", "success:a670003"), TestBackend.server.downloadLogs(uid));

        // Kept so the second action can be shown not to rewrite the file.
        long written = saved.lastModified();
        action.action(item);
        Host.run(500);
        assertEquals(main.getString(R.string.has_been_download), ShadowToast.getTextOfLatestToast());
        assertEquals(written, saved.lastModified());
        // The repeated action does not raise the download count, which stays at 1.
        assertEquals(1, VidcastDbUtils.queryArticleState(app, "a670003").downCount);
    }
}
