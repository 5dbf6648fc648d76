package com.box.operate.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.box.operate.banner.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A paging banner: one page per item, showing the item's image through the BannerImageLoader.
 * With more than one item it turns to the next page every AUTO_PLAY_INTERVAL ms, back to the first
 * after the last; a page the user turns to gets the full interval too. A tap on a page hands its
 * item to the click listener.
 */
public class OperateView<T> extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mItems = new ArrayList<>();
    private BannerImageLoader mImageLoader;
    private OnBannerClickListener<T> mClickListener;
    private boolean mAutoPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mItems.size();
            if (!mAutoPlaying || count <= 1) {
                return;
            }
            // Selecting the page schedules the next turn (onPageSelected).
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
        }
    };

    public interface OnBannerClickListener<T> {
        void onBannerClick(T item);
    }

    public OperateView(Context context) {
        this(context, null);
    }

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scheduleNext();
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        mImageLoader = imageLoader;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener<T> listener) {
        mClickListener = listener;
    }

    /**
     * Shows the items from the first page and starts auto-play.
     */
    public void setData(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        startAutoPlay();
    }

    public void startAutoPlay() {
        mAutoPlaying = true;
        scheduleNext();
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    /**
     * Stops auto-play and lets go of the items, the loader and the listener.
     */
    public void release() {
        stopAutoPlay();
        mHandler.removeCallbacksAndMessages(null);
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mImageLoader = null;
        mClickListener = null;
    }

    private void scheduleNext() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mAutoPlaying && mItems.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            T item = mItems.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), item, imageView);
            }
            imageView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onBannerClick(item);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt whenever the data or the loader changes.
            return POSITION_NONE;
        }
    }
}
