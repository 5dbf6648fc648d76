/*
 * File helpers for copying, deleting by name pattern, handling extensions, choosing per-version
 * storage folders and writing bitmaps. saveAssetToShare chains loadAssetBitmap and saveBitmap to
 * turn a bundled asset into a JPEG under the external share folder. saveBitmap then asks the media
 * scanner to index the file, and a failure at either step makes saveAssetToShare return null.
 */
package com.box.lib_common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.box.lib_apidata.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description FileUtils.
 */

public class FileUtils2 {
    /**
     * Returns the written file's absolute path, or an empty string when the source is not a
     * readable regular file. Stream errors propagate as IOException after both streams are closed.
     */
    public static String copyFile(String oldPath, String newPath, Boolean replace) throws IOException {
        File oldFile = new File(oldPath);
        File file = new File(newPath);

        if (!oldFile.isFile()) {
            return "";
        }
        if (!oldFile.exists()) {
            return "";
        }
        if (!oldFile.canRead()) {
            return "";
        }
            /* 生成存储路径,文件夹不存在就新建**/
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if(file.exists() && replace){
            file.delete();
        }else if(file.exists() && !replace){
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Keeps the existing file and inserts -new before the last dot of the name.
            // /a/photo.jpg becomes /a/photo-new.jpg, and a name without a dot such as /a/readme
            // becomes /a/readme-new.
            newPath = dot > -1 ? newPath.substring(0, newPath.length() - name.length() + dot) + "-new" + name.substring(dot) : newPath + "-new";
            file = new File(newPath);
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {

            bis = new BufferedInputStream(new FileInputStream(oldFile));

            bos = new BufferedOutputStream(new FileOutputStream(file));
            //read from bis  and write to bos
            for (int ch = 0; (ch = bis.read()) != -1; ) {
                bos.write((byte) ch);
            }

        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * Deletes every file in folder whose name contains the first argument anywhere and ends with
     * extension. For example, index with .html removes both index.html and old-index-2.html. The
     * result is true when at least one delete succeeded.
     */
    public static boolean deleteFiles(String filenameWithoutExtension, String extension, String folder) {
        boolean isOK = true;
        File destDir = new File(folder);
        File[] fList = destDir.listFiles();
        int count = 0;
        for (int i = 0; i < fList.length; i++) {
            Log.d("webview-preload", String.format("is %s,fileName:%s,suffix:%s", fList[i].getName(),filenameWithoutExtension,extension));

            if(fList[i].getName().contains(filenameWithoutExtension) && fList[i].getName().endsWith(extension)) {
                isOK = fList[i].delete();
                if (isOK) {
                    count = count + 1;
                }
            }
        }
        if (count > 0) return true;
        else return false;
    }

    public static String getFileExtension(String filename) {
        String ext = filename;
        if (filename != null && filename.length() > 0) {
            int i = filename.lastIndexOf('.');
            // Needs a dot that is not the last character: a.tar.gz gives gz, while README and
            // file. are returned unchanged, and null stays null.
            if (i > -1 && i < filename.length() - 1) {
                ext = filename.substring(i + 1);
            }
        }
        return ext;
    }

    /**
     * download dir
     */
    public static String getDownloadDir(Context context) {
        String downloadDir;

        // From Android Q this is the app-specific external Downloads folder with a trailing slash;
        // older versions use the fixed Constants path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        } else {
            downloadDir = Constants.APK_PATH;
        }

        return downloadDir;
    }

    public static String getPicturesDir(Context context) {
        String filePath;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
        } else {
            filePath = Constants.CAMERA_IMG;
        }

        return filePath;
    }

    public static String removeFileExtension(String filename) {
        String ext = filename;
        if (filename != null && filename.length() > 0) {
            int i = filename.lastIndexOf('.');
            // Cuts at the last dot. a.tar.gz gives a.tar, file. gives file, and .hidden gives an
            // empty string; text without a dot is returned unchanged.
            if (i > -1 && i < filename.length()) {
                ext = filename.substring(0, i );
            }
        }
        return ext;

    }

    public static Bitmap loadAssetBitmap(Context context, String s) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(s);
            // Gives null when the asset cannot be opened or decoded, because every exception is
            // swallowed.
            image = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
        }

        return image;

    }

    public static String saveAssetToShare(Context context,String fileFullName){   //保存图片到share
        String shareFileFullName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/"  + fileFullName;
        try {
            // A missing asset yields a null bitmap. That makes compress in saveBitmap throw, and
            // the catch turns it into a null return.
            Bitmap bitmap = loadAssetBitmap(context, fileFullName);
            saveBitmap(bitmap, shareFileFullName, context);
        }catch (Exception e){
            return null;
        }

        File shareFile = new File(shareFileFullName);

        return shareFile.getPath();
    }


    public static void saveBitmap(Bitmap mBitmap, String path, Context context) throws IOException {
        FileOutputStream fOut = null;
        File file;
        try {
            file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            } else {
                // When the folder already exists, any old file at path is deleted before writing.
                // The image is written as JPEG at quality 100 whatever extension the name has.
                file.delete();
                file.getParentFile().mkdirs();
            }
            fOut = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } finally {
            if (fOut != null) {
                fOut.close();
            }
        }
        // Scanning happens only after the stream has closed without error, so the media store
        // indexes the finished file.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
    }

}
