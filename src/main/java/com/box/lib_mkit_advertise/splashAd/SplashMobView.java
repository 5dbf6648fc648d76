/*
 * A LinearLayout holding one clickable ImageView that shows a splash ad image with Glide and
 * reports the outcome. loadSplashImage must run first: it stores the ad bean and ad item that the
 * load callbacks and onClick read. It then loads the cached local file or, when no path is stored,
 * the first remote image URL. A finished load reports a show and a failed load reports a failure.
 * A click sets state to 1, hands the ad key and bean to the listener set through
 * setSplashViewListener, and reports the click.
 */
package com.box.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;

public class SplashMobView extends LinearLayout implements View.OnClickListener {
    private ImageView mainImageView;
    private RozAdBean adBean;
    private MkitAdItemBean adItem;
    /**
     * Stays 0 until the loaded ad is clicked, then becomes 1; it is read through getState.
     */
    private int state = 0;
    private splashViewClicked clickListener;

    public SplashMobView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SplashMobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.mkit_ad_splash_adview, this);
        mainImageView = (ImageView) findViewById(R.id.main_ad);
        mainImageView.setOnClickListener(this);
    }

    /**
     * Success reports a show with status "0", the ad id and the landing URL. Failure reports
     * status "3" with channel "-1". Both read adItem and adBean, which loadSplashImage sets before
     * any request starts.
     */
    private void reportImageLoadResult(boolean result) {
        if (result) {
            JSONArray pimp = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItem.getSource()), String.valueOf(adBean.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "0");
            AdDataHelper.reportShow(getContext(), pimp, "" + adBean.getAdId(), adBean.getLandingUrl(), adItem);
        } else {
            JSONArray pimp = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItem.getSource()), String.valueOf(adBean.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "3");
            AdDataHelper.reportFailure(getContext(), "0", pimp, "-1", "");
        }
    }

    public void loadSplashImage(Context context, MkitAdItemBean adItem, RozAdBean rAd) {
        adBean = rAd;
        this.adItem = adItem;
        String url = rAd.getImagePath();
        // When no local path is stored, the image list must have at least one entry, because its
        // first URL is used.
        if (TextUtils.isEmpty(url)) {
            ImageItem item = rAd.getImageList().get(0);
            url = item.getUrl();
        }
        // URLs ending in "gif" are loaded as a GifDrawable so they animate. Both branches apply
        // the same circle crop and report through the same method.
        if (url.endsWith("gif")) {
            RequestBuilder<GifDrawable> gifBuilder = Glide.with(context)
                    .asGif();
            gifBuilder.load(url);
            gifBuilder.apply(RequestOptions.circleCropTransform());
            gifBuilder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<GifDrawable> target, boolean isFirstResource) {
                    reportImageLoadResult(false);
                    // Returning false lets Glide carry on with its default handling, so the report
                    // is only a side effect.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model,
                                               Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    reportImageLoadResult(true);
                    return false;
                }
            });
            gifBuilder.into(mainImageView);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(url);
            builder.apply(RequestOptions.circleCropTransform());
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    reportImageLoadResult(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    reportImageLoadResult(true);
                    return false;
                }
            });
            builder.into(mainImageView);
        }

    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        // Clicks before loadSplashImage are ignored. After it, a listener must already be set,
        // since it is called directly.
        if (adBean != null) {
            state = 1;
            // The listener receives the ad item's key, not the landing URL; the click report that
            // follows uses status "0".
            clickListener.splashImageViewClicked(adItem.getAdKey(), adBean);
            JSONArray pimp = AdDataHelper.getInstance().buildReportParams(String.valueOf(adItem.getSource()), String.valueOf(adBean.getAdId()), adItem.getAdKey(), "" + adItem.getLocationId(), "0");
            AdDataHelper.reportClick(getContext(), pimp, "" + adBean.getAdId(), adBean.getLandingUrl(), adItem);
        }
    }

    public void setSplashViewListener(splashViewClicked listener) {
        clickListener = listener;
    }

    /**
     * Receives the ad key and the ad bean when the loaded image is clicked.
     */
    public interface splashViewClicked {
        void splashImageViewClicked(String adKey, RozAdBean adBean);
    }

}
