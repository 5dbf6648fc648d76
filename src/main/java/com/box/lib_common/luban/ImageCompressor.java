package com.box.lib_common.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shrinks images before upload: each one is decoded with a power-of-two sample size that keeps its
 * long side at least MAX_SIDE pixels (when it was that long), and written again as a JPEG of QUALITY
 * into the app's cache. The work runs on an I/O thread; the listener hears back on the main thread.
 * Usage: compress(ctx, file).launch(OnCompressListener), compressAll(ctx, files).launchAll(...) or
 * load(ctx, files).launch(OnMultiCompressListener).
 */
public class ImageCompressor {

    /** The long side that sampling does not go below. */
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;
    private static final String CACHE_DIR = "image_compressor";
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final Context context;
    private final List<File> files;

    private ImageCompressor(Context context, List<File> files) {
        this.context = context.getApplicationContext();
        this.files = files;
    }

    public static ImageCompressor compress(Context context, File file) {
        return new ImageCompressor(context, Collections.singletonList(file));
    }

    public static ImageCompressor compressAll(Context context, List<File> files) {
        return new ImageCompressor(context, new ArrayList<>(files));
    }

    public static ImageCompressor load(Context context, List<File> files) {
        return compressAll(context, files);
    }

    /** Compresses the one file (the first one given). */
    public void launch(final OnCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(() -> compressFile(files.get(0)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    public void launch(final OnMultiCompressListener listener) {
        launchAll(listener);
    }

    public void launchAll(final OnMultiCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(() -> {
            List<File> compressed = new ArrayList<>();
            for (File file : files) {
                compressed.add(compressFile(file));
            }
            return compressed;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    private File compressFile(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a readable image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + source);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /** The largest power of two that leaves the long side at least MAX_SIDE (1 for smaller images). */
    static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
