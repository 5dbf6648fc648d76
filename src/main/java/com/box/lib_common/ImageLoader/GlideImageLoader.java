package com.box.lib_common.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Holds and resumes Glide's image requests of a context, e.g. while a list is flung.
 */
public class GlideImageLoader {

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Receives a bitmap that ImageRequestBuilder.loadBitmap has loaded.
     */
    public interface SimpleTargetCall {
        void targetCall(Bitmap resource);
    }
}
