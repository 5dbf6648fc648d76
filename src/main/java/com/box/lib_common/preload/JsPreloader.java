/*
 * Preloads web resources into Constants.JS_FILE_PATH. buildCacheName turns a resource URL into a
 * flat file name, and downloadFile fetches the URL into that directory unless a file with that
 * name already exists. Each outcome of downloadFile is reported through LogReporter as a
 * "proload_js_exist", "proload_js_download" or "proload_js_error" event.
 */
package com.box.lib_common.preload;

import android.content.Context;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class JsPreloader {
    /**
     * Downloads urlStr into JS_FILE_PATH as fileName, writing to a "_temp" file first and renaming
     * it when the copy ends. Returns true if the file already exists or the download
     * completes. Any exception returns false after both files are deleted.
     */
    public static boolean downloadFile(Context context, String urlStr, String fileName) throws Exception {
        // mkdir creates only the last directory level. JS_FILE_PATH ends in "/", so file names are
        // appended to it directly.
        File destDir = new File(Constants.JS_FILE_PATH);
        if (!destDir.exists())
            destDir.mkdir();
        String targetFile = Constants.JS_FILE_PATH + fileName +"_temp";
        File file = new File(targetFile);

        try {
            // A finished download has been renamed from "_temp" to fileName; if that file
            // exists, it counts as done and nothing is fetched.
            if (new File(Constants.JS_FILE_PATH + fileName).exists()) {
                new LogReporter.Builder().build(context).sendUntimedLog("proload_js_exist",urlStr,"");
                Log.d("webview-preload", String.format("download: %s 已经存在无需下载", urlStr));
                return true;
            }

            // For "a.b.c.js", the suffix is ".js" and the prefix drops the last two dot parts,
            // giving "a.b.". FileUtils2.deleteFiles is called with these in JS_FILE_PATH before
            // the new copy is fetched. A fileName with no dot makes substring(-1) throw, which the
            // catch turns into false.
            String suffix = fileName.substring(fileName.lastIndexOf('.'));
            String[] fileNames=fileName.split("\\.");
            StringBuilder name=new StringBuilder();
            for(int i=0;i<fileNames.length;i++){
                if(i<fileNames.length-2){
                    name.append(fileNames[i]);
                    name.append(".");
                }
            }
            boolean isDeleteOld=FileUtils2.deleteFiles(name.toString(),suffix,Constants.JS_FILE_PATH);
            Log.d("webview-preload","isDeleteOld: "+isDeleteOld+"   fileName "+fileName);
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            // 读取资源输入流
            try (InputStream input = conn.getInputStream();
                 OutputStream output = new FileOutputStream(file)) {
                Log.e("webview-preload", "contentLength = "+conn.getContentLength());
                byte[] buffer = new byte[1024];
                int index = -1;
                // 输出文件
                while ((index = input.read(buffer)) != -1) {
                    output.write(buffer, 0, index);
                }
                Log.d("webview-preload", "download-finish,filename: "  + fileName);
            }
            // Renaming to the name without "_temp" is what makes the existence check above treat
            // the file as done.
            file.renameTo(new File(targetFile.replace("_temp", "")));
            new LogReporter.Builder().build(context).sendUntimedLog("proload_js_download",urlStr,"");
            return true;
        } catch (Exception e) {
            // Deleting both the temp file and the final file means a failed run leaves nothing
            // that a later call would take as finished.
            e.printStackTrace();

            if (file.exists())
                file.delete();

            File file1 = new File(targetFile.replace("_temp", ""));
            if (file1.exists())
                file1.delete();
            new LogReporter.Builder().build(context).sendUntimedLog("proload_js_error",urlStr,e.getMessage());
            return false;
        }
    }

    public static String buildCacheName(String url) {
        URI uri = URI.create(url);
        String[] path = uri.getPath().split("/");
        StringBuilder name = new StringBuilder();
        name.append(uri.getHost());
        for (int i = 0; i < path.length; i++) {
            if (path[i].contains(".css") || path[i].contains(".js")) {
                String[] fileName = path[i].split("\\.");
                for (int j = 0; j < fileName.length; j++) {
                    if (j == fileName.length - 1) {
                        name.append(fileName[j]);
                    } else {
                        name.append(fileName[j]);
                        name.append(".");
                    }
                }
            } else {
                name.append(path[i]);
                name.append("@");
            }
        }
        return name.toString();

    }
}
