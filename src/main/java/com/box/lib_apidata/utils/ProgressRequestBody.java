package com.box.lib_apidata.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A request body that streams a file and reports, after each chunk written, how much of it has been
 * sent in percent (0 to 100). Each write of the body (a retry too) reports from the start again.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgressUpdate(int progress);
    }

    private static final int CHUNK_SIZE = 2048;

    private final MediaType contentType;
    private final File file;
    private final ProgressListener listener;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[CHUNK_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, n);
                sent += n;
                if (listener != null) {
                    listener.onProgressUpdate(total == 0 ? 100 : (int) (sent * 100 / total));
                }
            }
        }
    }
}
