/*
 * Gets one picture through a chain of screens. onCreate starts either the camera app, writing into
 * a new file under FileUtils2.getPicturesDir, or the album screen. onActivityResult then sends the
 * chosen path to the preview screen, and the preview's answer decides this activity's own result.
 * photoPath is the state shared across these steps. It is saved in onSaveInstanceState and
 * restored in onCreate, so a result that arrives after the activity is recreated still finds the
 * path.
 */
package com.box.lib_camera.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.FileUtils2;

import java.io.File;

/**
 * Gets one picture for the caller (Routers.openTakePicture): from the camera app when openCamera
 * is true, else from the album; the picture is previewed, and once it is chosen its file path
 * goes back as the result (extra "path").
 */
@Route(path = "/camera/activity/takepictureactivity")
public class TakeAPictureActivity extends BaseActivity {
    /**
     * The one key used by the album's result, by the preview's input and by this activity's own
     * result.
     */
    public static final String EXTRA_PATH = "path";
    /**
     * REQUEST_CAMERA, REQUEST_ALBUM and REQUEST_PREVIEW tell onActivityResult which screen
     * answered.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_PREVIEW = 3;

    private String photoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera, album or preview screen is still open and will answer in
        // onActivityResult. Returning here avoids launching a second one, and only the path needs
        // restoring.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(EXTRA_PATH);
            return;
        }
        if (getIntent().getBooleanExtra("openCamera", false)) {
            // The name comes from the current time, for example IMG_1700000000000.jpg. Parent
            // directories are created because the camera app writes into this file rather than
            // creating it itself.
            File photo = new File(FileUtils2.getPicturesDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
            photo.getParentFile().mkdirs();
            photoPath = photo.getAbsolutePath();
            // The camera app gets a content Uri for the file under the Constants.APP_FILEPROVIDER
            // authority, and FLAG_GRANT_WRITE_URI_PERMISSION lets it write there.
            Uri output = FileProvider.getUriForFile(this, Constants.APP_FILEPROVIDER, photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(camera, REQUEST_CAMERA);
        } else {
            ARouter.getInstance().build("/camera/activity/RozAlbumActivity").navigation(this, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_PATH, photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result counts only if the file has content. File.length is 0 for a missing
        // file, so an OK with nothing written falls through to cancel.
        boolean taken = requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && new File(photoPath).length() > 0;
        // An album result needs data, because that is where the picked path comes back.
        boolean picked = requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null;
        if (taken || picked) {
            if (picked) {
                photoPath = data.getStringExtra(EXTRA_PATH);
            }
            // Both sources continue to preview with photoPath and return early. The preview
            // answers without data, so photoPath still holds the path when its result comes back.
            ARouter.getInstance().build("/camera/activity/takepicturepreactivity")
                    .withString(EXTRA_PATH, photoPath).navigation(this, REQUEST_PREVIEW);
            return;
        }
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK) {
            // The path returned is this activity's own photoPath, not anything from the preview.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, photoPath));
        } else {
            // Reached on cancel from camera or album, an empty camera file, preview Back, or any
            // other request code.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
