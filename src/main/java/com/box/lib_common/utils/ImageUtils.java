/*
 * Launches the image crop and gallery pick activities and answers simple questions about image
 * files. cropPhoto and cropFromUri build a timestamped .jpg path in the app root folder and start
 * a 1:1, 300x300 crop. They return that path at once, so the caller should read the file only when
 * the result arrives under requestCode. The is* checks require the file to exist and then test
 * only its name's extension, ignoring case. getImageSize reads only the header, and saveBitmap
 * writes a JPEG.
 */
package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

public class ImageUtils {
    /**
     * aspectX, aspectY, outputX and outputY are sent only when positive, so zero or negative
     * values leave those settings to the crop activity. A null activity returns without doing
     * anything.
     */
    public static void cropImage(Uri uri, Activity activity, File file, int aspectX, int aspectY, int outputX, int outputY, int requestCode) throws Exception {
        // Starts as the given uri and is replaced by a FileProvider content Uri on API 24 and up.
        Uri fromFile = uri;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromFile = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(fromFile, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0) {
            intent.putExtra("aspectX", aspectX);
        }
        if (aspectY > 0) {
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0) {
            intent.putExtra("outputX", outputX);
        }
        if (outputY > 0) {
            intent.putExtra("outputY", outputY);
        }
        // Asks the crop activity to scale the image, enlarging small ones, and to write to the
        // output Uri rather than return the bitmap in the result intent.
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.putExtra("output", fromFile);
        } else {
            intent.putExtra("output", Uri.parse("file://" + file.getAbsolutePath()));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        // Any exception from launching, such as no crop activity being installed, is only logged,
        // and then no result comes back under requestCode.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String cropPhoto(File file, Activity activity, int requestCode) {
        File cropFile = null;
        try {
            String createRootPath = FileUtils.createRootPath(activity);
            cropFile = new File(createRootPath, System.currentTimeMillis() + ".jpg");
            // Requests a square 300x300 crop. The returned path is where the crop activity is
            // asked to write; the file does not exist yet when this method returns.
            cropImage(Uri.fromFile(file), activity, cropFile, 1, 1, 300, 300, requestCode);
            return cropFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return cropFile.getAbsolutePath();
        }
    }

    /**
     * With inJustDecodeBounds only the bounds are decoded and no pixel memory is allocated. The
     * result is {width, height}, and both are -1 when the file cannot be decoded.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // matches() must cover the whole name. (?i) ignores case, and .+? needs at least one
        // character before the dot. So "A.GIF" passes, while ".gif" and "a.gif.bak" fail.
        return Pattern.compile("(?i).+?\\.(gif)").matcher(file.getName()).matches();
    }

    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Only jpg, jpeg, png and webp names count; gif names are rejected here and are checked by
        // isGif instead.
        return Pattern.compile("(?i).+?\\.(jpg|jpeg|png|webp)").matcher(file.getName()).matches();
    }

    public static boolean isMp4(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return Pattern.compile("(?i).+?\\.(mp4)").matcher(file.getName()).matches();
    }

    /**
     * Unlike cropPhoto, path is used as given. On API 29 and up it is parsed as a Uri string;
     * below that it is treated as a file path. No FileProvider wrapping or grant flags are added.
     */
    public static String cropFromUri(Activity activity, String path, int requestCode) {
        File file = new File(FileUtils.createRootPath(activity) + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setDataAndType(Uri.parse(path), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * Opens the gallery picker filtered to images, with the result delivered under requestCode.
     * Nothing happens when activity is null.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // setFlags replaces all flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The output is always JPEG at the given quality (0-100), whatever extension path has. Returns
     * path on success and null on IOException.
     */
    public static String saveBitmap(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
