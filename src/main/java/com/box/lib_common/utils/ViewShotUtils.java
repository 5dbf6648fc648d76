package com.box.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.box.lib_common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a view into a PNG file, e.g. a share card that is never put on screen.
 */
public class ViewShotUtils {

    /**
     * A view that was not laid out yet is measured at the screen's width first. Returns the file's
     * path, or null when it cannot be written.
     */
    public static String saveViewAsImage(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = ScreenUtils.getScreenWidth(view.getContext());
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
