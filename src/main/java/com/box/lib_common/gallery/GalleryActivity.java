/*
 * A full-screen image viewer. onCreate parses the imageList extra, a JSON list of ImageItem, with
 * ARouter's SerializationService and pages through the images. Each page is one ImageView loaded
 * by ImageRequestBuilder, and an "n/count" label follows the selected page. A tap on any image
 * finishes the activity, and the screen takes no EventBus events.
 */
package com.box.lib_common.gallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer of Routers.openGallery: the images of imageList, one a page, starting at
 * position, with "n/count" above them; a tap on an image closes the viewer.
 */
@Route(path = "/gallery/activity/parent")
public class GalleryActivity extends BaseActivity {

    /**
     * The list starts empty so that the pager and label still work when the extra is missing or
     * does not parse; a parsed list replaces it whole.
     */
    List<ImageItem> images = new ArrayList<>();
    ViewPager pager;
    TextView indexView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
        String list = getIntent().getStringExtra("imageList");
        // With no service or no extra, images stays empty, so the viewer shows no pages and a
        // blank label.
        if (json != null && list != null) {
            // The anonymous TypeWrapper subclass keeps the generic type List<ImageItem>, which a
            // plain class literal would lose to erasure.
            List<ImageItem> parsed = json.parseObject(list, new TypeWrapper<List<ImageItem>>() {
            }.getType());
            if (parsed != null) {
                images = parsed;
            }
        }
        pager = findViewById(R.id.vp_gallery);
        indexView = findViewById(R.id.tv_gallery_index);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position, false);
        // onPageSelected does not fire when the page stays at 0, so the label is set here
        // directly. ViewPager clamps an out-of-range position, and reading getCurrentItem shows
        // the real page; for example, position 7 with 3 images reads 3/3.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label counts pages from 1, so index 2 of 5 images reads 3/5.
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the ImageView itself, so a view matches only its own page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(view -> finish());
            ImageRequestBuilder.with(GalleryActivity.this).load(images.get(position).getUrl(), image);
            // The ImageView added here is also returned as the page key that isViewFromObject and
            // destroyItem receive.
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This removes the page that instantiateItem added, once ViewPager lets it go.
            container.removeView((View) object);
        }
    }
}
