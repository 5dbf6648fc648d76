/*
 * Gathers FileDownloader's task events in one type so download code can pass them on; byte counts
 * are ints, and error carries the failure's cause.
 */
package com.box.lib_common.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * What a file download reports, as FileDownloader's listener gives it.
 */
public interface DownloadCallback {
    void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void completed(BaseDownloadTask task);

    void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    void error(BaseDownloadTask task, Throwable e);

    void warn(BaseDownloadTask task);
}
