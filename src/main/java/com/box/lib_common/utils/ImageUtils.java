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
     * Non-positive aspect and output values are left out of the intent, and the crop app then uses
     * its own defaults. A missing activity is ignored silently, and so is a failure to start the
     * crop screen.
     */
    public static void cropImage(Uri uri, Activity activity, File file, int i, int i2, int i3, int i4, int i5) throws Exception {
        Uri fromFile = uri;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            fromFile = FileProvider.getUriForFile(activity, Constants.APP_FILEPROVIDER, new File(uri.getPath()));
            intent.addFlags(3);
        }
        intent.setDataAndType(fromFile, "image/*");
        intent.putExtra("crop", "true");
        if (i > 0) {
            intent.putExtra("aspectX", i);
        }
        if (i2 > 0) {
            intent.putExtra("aspectY", i2);
        }
        if (i3 > 0) {
            intent.putExtra("outputX", i3);
        }
        if (i4 > 0) {
            intent.putExtra("outputY", i4);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        // On API 29+ the result is written back to the source URI, and file is not used. Below 29
        // the result goes to file.
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra("output", fromFile);
        } else {
            intent.putExtra("output", Uri.parse("file://" + file.getAbsolutePath()));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            activity.startActivityForResult(intent, i5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a 1:1 crop at 300x300 into a timestamped jpg. The path is returned even if the crop
     * screen could not start, because cropImage swallows that failure.
     */
    public static String cropPhoto(File file, Activity activity, int i) {
        File file2 = null;
        try {
            String createRootPath = FileUtils.createRootPath(activity);
            file2 = new File(createRootPath, System.currentTimeMillis() + ".jpg");
            cropImage(Uri.fromFile(file), activity, file2, 1, 1, 300, 300, i);
            return file2.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return file2.getAbsolutePath();
        }
    }

    public static int[] getImageSize(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. If decoding fails, both
        // values come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static boolean isGif(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        // Only the file name is checked, case-insensitively, and never the content. At least one
        // character must precede the dot, so "a.GIF" matches but ".gif" does not.
        return Pattern.compile("(?i).+?\\.(gif)").matcher(file.getName()).matches();
    }

    public static boolean isImage(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        // Name-only check; the file must exist. For example, "x.JPEG" matches and "x.bmp" does
        // not.
        return Pattern.compile("(?i).+?\\.(jpg|jpeg|png|webp)").matcher(file.getName()).matches();
    }

    public static boolean isMp4(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        return Pattern.compile("(?i).+?\\.(mp4)").matcher(file.getName()).matches();
    }

    public static String cropFromUri(Activity activity, String str, int i) {
        File file = new File(FileUtils.createRootPath(activity) + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 29) {
            intent.setDataAndType(Uri.parse(str), "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(str)), "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("output", Uri.fromFile(file));
        activity.startActivityForResult(intent, i);
        return file.getAbsolutePath();
    }

    public static void pickImage(Activity activity, int i) {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // 524288 is FLAG_ACTIVITY_NEW_DOCUMENT. setFlags replaces all flags rather than adding to
        // them.
        intent.setFlags(524288);
        if (activity != null) {
            activity.startActivityForResult(intent, i);
        }
    }

    /**
     * The output is always JPEG at quality i (0-100), whatever extension str has. Returns str on
     * success and null on IOException.
     */
    public static String saveBitmap(Bitmap bitmap, String str, int i) {
        File file = new File(str);
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
