package com.box.lib_common.luban;

import java.io.File;
import java.util.List;

/**
 * Result of compressing several images: onStart on the caller's thread, then on the main thread
 * either onSuccess with the compressed files in the order given, or onError at the first that fails.
 */
public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
