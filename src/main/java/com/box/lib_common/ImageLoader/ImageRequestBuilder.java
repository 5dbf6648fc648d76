package com.box.lib_common.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Loads images into views through Glide. The source may be anything Glide accepts: a URL, a
 * resource id, a file or a Uri.
 */
public class ImageRequestBuilder {

    private final Context context;

    private ImageRequestBuilder(Context context) {
        this.context = context;
    }

    public static ImageRequestBuilder with(Context context) {
        return new ImageRequestBuilder(context);
    }

    /**
     * The fragment must be attached: its activity is the context.
     */
    public static ImageRequestBuilder with(Fragment fragment) {
        return new ImageRequestBuilder(fragment.getActivity());
    }

    public void load(Object source, ImageView imageView) {
        Glide.with(context).load(source).into(imageView);
    }

    /**
     * The placeholder shows while the image loads and stays when loading fails.
     */
    public void load(Object source, ImageView imageView, int placeholderRes) {
        Glide.with(context)
                .load(source)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * As load with a placeholder, with the image scaled to width x height pixels.
     */
    public void loadWithSize(Object source, ImageView imageView, int width, int height, int placeholderRes) {
        Glide.with(context)
                .load(source)
                .apply(new RequestOptions().override(width, height).placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Loads the source (a URL, or a local image or video file, whose first frame is taken) as a
     * bitmap and hands it to call on the main thread; call hears nothing when loading fails.
     */
    public void loadBitmap(String source, final GlideImageLoader.SimpleTargetCall call) {
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                call.targetCall(resource);
            }
        });
    }

    /**
     * The path of Glide's disk-cache file for the url, fetching it into the cache first when it is
     * not there; null when it cannot be had. Blocks: call it off the main thread.
     */
    public String getCacheFilePath(String url) {
        try {
            File file = Glide.with(context).asFile().load(url).submit().get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            Log.w("ImageRequestBuilder", "no cache file for " + url + ": " + e.getMessage());
            return null;
        }
    }
}
