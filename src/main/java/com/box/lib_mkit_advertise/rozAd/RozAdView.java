/*
 * A vertical LinearLayout that builds its two children in code and keeps the bound ad in fields.
 * applyShowType picks the image size, and bindAd stores the activity and both beans and fills the
 * views. onClick later reads those stored beans, so until bindAd has run a tap does nothing.
 * showsTitle is the hook a subclass overrides to drop the title.
 */
package com.box.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows one in-house (Roz) ad: its image, with the title under it. The image height follows the
 * show type as for the network banners: 1 large (width / 1.28), 2 medium (width / 3.2), otherwise
 * small (width / 6.4). A tap reports the click and opens the ad's landing page.
 */
public class RozAdView extends LinearLayout implements View.OnClickListener {
    private ImageView imageView;
    private TextView titleView;
    private int showType;
    protected Activity activity;
    protected RozAdBean rozAdBean;
    protected MkitAdItemBean adItemBean;

    public RozAdView(Context context) {
        this(context, null);
    }

    public RozAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // WRAP_CONTENT only until the first measure with a known width, when onMeasure overwrites
        // this height.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is on the whole layout, so a tap on the title also counts as an ad click.
        setOnClickListener(this);
    }

    public void applyShowType(int showType) {
        this.showType = showType;
        // A new show type only changes the height that onMeasure computes, so a new layout pass is
        // requested.
        requestLayout();
    }

    public void bindAd(Activity activity, RozAdBean rozAdBean, MkitAdItemBean adItemBean) {
        this.activity = activity;
        this.rozAdBean = rozAdBean;
        this.adItemBean = adItemBean;
        // A null or empty title hides the view, so a reused view shows no title left from an
        // earlier ad; rozAdBean must not be null here.
        if (showsTitle() && !TextUtils.isEmpty(rozAdBean.getTitle())) {
            titleView.setText(rozAdBean.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        String imageUrl = imageUrlOf(rozAdBean);
        // With no URL from any source no load starts, and the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(activity).load(imageUrl).into(imageView);
        }
    }

    /**
     * Whether the title is shown under the image.
     */
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Skipped when the spec gives a width of 0, as an unspecified spec can, so the earlier
        // height stays.
        if (width > 0) {
            // Example at width 1080: type 1 gives 1080 / 1.28 = 843.75, stored as 843; type 2
            // gives 337; type 0 or any other value gives 168.
            float ratio = showType == 1 ? 1.28f : showType == 2 ? 3.2f : 6.4f;
            imageView.getLayoutParams().height = (int) (width / ratio);
        }
        // The height is set before the parent measure so that the image is measured with it in
        // this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (rozAdBean == null || adItemBean == null) {
            return;
        }
        MkitAdManager.statusListener.clickView(adItemBean, String.valueOf(rozAdBean.getAdId()));
        MkitAdManager.openLandingUrl(activity, rozAdBean, adItemBean.getAdKey(), adItemBean.getLocationId());
    }

    /**
     * The first image of the ad, else its first icon, else the image stored on the device.
     */
    private static String imageUrlOf(RozAdBean rozAdBean) {
        String url = firstUrl(rozAdBean.getImageList());
        if (TextUtils.isEmpty(url)) {
            url = firstUrl(rozAdBean.getIconList());
        }
        if (TextUtils.isEmpty(url)) {
            url = rozAdBean.getImagePath();
        }
        return url;
    }

    private static String firstUrl(List<ImageItem> items) {
        if (items == null || items.isEmpty() || items.get(0) == null) {
            return null;
        }
        return items.get(0).getUrl();
    }
}
