/*
 * Tests picking a picture through the picture screen, once from the album and once from the
 * camera. A small content provider registered under the media store authority gives the album one
 * picture copied onto the device. Each started screen is taken from the shadow's for-result queue
 * and built by hand. Its result is then fed back to the screen that asked, as Android would. The
 * preview's "use" button makes the picture screen finish with RESULT_OK and the chosen path.
 */
package com.box.lib_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.box.host.Host;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_camera.ui.AlbumActivity;
import com.box.lib_camera.ui.TakeAPictureActivity;
import com.box.lib_camera.ui.TakeAPicturePreActivity;
import com.box.lib_common.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {

    /** The device's media store: the pictures that the test put on the device. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared between the test and the provider; it has to be set before the album queries, or
         * the single row holds null.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort, and always returns one row with
            // only the DATA column, the picture's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same PNG type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not stored: insert gives null, and delete and update change 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the screen that the activity asked for (for a result), as Android does. */
    private static <T extends Activity> T start(Activity from, Class<T> type, Intent[] asked) {
        // The next for-result intent is written to asked[0] so the caller can hand the result back
        // with the same intent; a different screen fails the class check.
        asked[0] = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, asked[0]).setup().get();
    }

    /** The picture is previewed and used: the preview's answer goes back to the picture screen. */
    private static String useInPreview(TakeAPictureActivity take) {
        Intent[] asked = new Intent[1];
        TakeAPicturePreActivity preview = start(take, TakeAPicturePreActivity.class, asked);
        // Tapping "use" finishes the preview with a result, which the next line delivers to the
        // picture screen.
        preview.findViewById(R.id.tv_preview_use).performClick();
        assertTrue(preview.isFinishing());
        shadowOf(take).receiveResult(asked[0], shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(take.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // The chosen path comes back in the EXTRA_PATH extra.
        return shadowOf(take).getResultIntent().getStringExtra(TakeAPictureActivity.EXTRA_PATH);
    }

    /**
     * From the album: the media store's picture, tapped and previewed, goes back to the caller;
     * from the camera: the picture that the camera app wrote, previewed, goes back.
     */
    @Test
    public void albumAndCameraPicturesGoBackToTheCaller() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        // The file goes in the app's external DCIM folder, copied from a stub banner image.
        File picture = new File(main.getExternalFilesDir(Environment.DIRECTORY_DCIM), "beach.png");
        picture.getParentFile().mkdirs();
        Files.copy(new File("stubs/backend/static/banner_1.png").toPath(), picture.toPath());
        MediaStoreProvider.picture = picture.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the album's media store queries to
        // MediaStoreProvider above.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent[] asked = new Intent[1];

        // With false, the picture screen starts the album, as the next start asserts; request code
        // 7 must come back unchanged on the caller's request.
        Routers.openTakePicture(main, 7, false);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        TakeAPictureActivity take = Robolectric.buildActivity(TakeAPictureActivity.class, opened.intent).setup().get();
        AlbumActivity album = start(take, AlbumActivity.class, asked);
        GridView grid = album.findViewById(R.id.gv_album);
        // The provider's single row makes a single grid item.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The album's result goes back to the picture screen, which then starts the preview that
        // useInPreview expects.
        shadowOf(take).receiveResult(asked[0], shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(picture.getAbsolutePath(), useInPreview(take));

        // With true, the picture screen starts the camera instead, checked below by the capture
        // action.
        Routers.openTakePicture(main, 8, true);
        take = Robolectric.buildActivity(TakeAPictureActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture's bytes to the output URI that the camera app would have filled.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(picture.toPath()));
        }
        // A null result intent is passed, so the picture screen has to find the picture at its own
        // output URI.
        shadowOf(take).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String taken = useInPreview(take);
        // The path is one the screen chose, so only the file length is compared with the source
        // picture.
        assertEquals(picture.length(), new File(taken).length());
    }
}
