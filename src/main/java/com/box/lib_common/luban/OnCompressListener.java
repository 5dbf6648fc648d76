package com.box.lib_common.luban;

import java.io.File;

/**
 * Result of compressing one image: onStart on the caller's thread, then onSuccess or onError on the
 * main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
