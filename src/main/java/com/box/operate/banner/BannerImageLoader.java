package com.box.operate.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.operate.Operate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/**
 * Loads a banner item's image with Glide, cropped to the page and with its corners rounded by
 * cornerPx. An item is an Operate (its image), a RozAdBean (its first image, else the stored
 * image path) or the image address itself.
 */
public class BannerImageLoader {

    private final int cornerPx;

    public BannerImageLoader(int cornerPx) {
        this.cornerPx = cornerPx;
    }

    public void displayImage(Context context, Object item, ImageView imageView) {
        String url = imageUrlOf(item);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // RoundedCorners takes only a radius above 0.
        if (cornerPx > 0) {
            Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(cornerPx)).into(imageView);
        } else {
            Glide.with(context).load(url).transform(new CenterCrop()).into(imageView);
        }
    }

    private static String imageUrlOf(Object item) {
        if (item instanceof Operate) {
            return ((Operate) item).getImage();
        }
        if (item instanceof RozAdBean) {
            RozAdBean bean = (RozAdBean) item;
            List<ImageItem> images = bean.getImageList();
            if (images != null && !images.isEmpty() && images.get(0) != null
                    && !TextUtils.isEmpty(images.get(0).getUrl())) {
                return images.get(0).getUrl();
            }
            return bean.getImagePath();
        }
        return item instanceof String ? (String) item : null;
    }
}
