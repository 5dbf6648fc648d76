/*
 * Runs one FileDownloader download. start sets the library up with the application, then builds a
 * task for the url whose file goes to Constants.VIDEO_DOWNLOAD_PATH followed by the url's last
 * path segment. Each listener event is forwarded unchanged to the DownloadCallback, and the task
 * is started. cancel pauses the task that start made; before start it does nothing.
 */
package com.box.lib_club_social.util;

import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseApplication;
import com.box.lib_common.listener.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Downloads a url with FileDownloader to Constants.VIDEO_DOWNLOAD_PATH under the text after its
 * last slash, and hands each event to the callback.
 */
public class DownloadTask {
    private final String url;
    private final DownloadCallback callback;
    private BaseDownloadTask task;

    public DownloadTask(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void start() {
        // FileDownloader must be set up with a context before getImpl creates tasks, and doing it
        // here lets start work without setup done anywhere else.
        FileDownloader.setup(BaseApplication.getApplication());
        // The file name is the text after the last slash; for example, .../videos/clip.mp4 gives
        // clip.mp4. With no slash, lastIndexOf returns -1 and the whole url is used, and a url
        // ending in a slash gives an empty name.
        String name = url.substring(url.lastIndexOf("/") + 1);
        // The folder constant and the name are joined with no separator added between them.
        task = FileDownloader.getImpl().create(url).setPath(Constants.VIDEO_DOWNLOAD_PATH + name)
                .setListener(new FileDownloadListener() {
                    // Each override hands its arguments unchanged to the callback method of the
                    // same name, so the callback sees FileDownloader's own task and byte counts.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callback.completed(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callback.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.error(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        callback.warn(task);
                    }
                });
        // task keeps the running download so cancel can reach it, and a second start replaces it
        // with the new task.
        task.start();
    }

    public void cancel() {
        if (task != null) {
            // Pausing stops the transfer, and FileDownloader reports it through the listener's
            // paused, so the callback hears a cancel as paused.
            task.pause();
        }
    }
}
