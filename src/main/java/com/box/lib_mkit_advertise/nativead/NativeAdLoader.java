/*
 * Renders a native ad into a caller-supplied container, choosing by item source between Facebook
 * native ads, Roz ads from AdRepository and a GGAdview unit. showNative only dispatches. The
 * Facebook and Roz paths share a static cache keyed by adKey and position code: they show any
 * cached ad at once, then load a fresh one that is displayed only when no entry was cached, and
 * otherwise only stored for the next call. Facebook ads are rendered after their media downloads,
 * using a layout picked by the item's show type. GGAdview keeps the container hidden until its
 * load callback.
 */
package com.box.lib_mkit_advertise.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_mkit_advertise.R;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NativeAdLoader {
    //native广告集合缓存
    private static Map<String, NativeCacheEntry> cache = new HashMap<>();

    /**
     * The key uses the "adKey-positionCode" format that getCached rebuilds; the Facebook path
     * fills only nativeAd and the Roz path only rozAd.
     */
    private class NativeCacheEntry {
        private String key;
        private NativeAd nativeAd;
        private RozAdBean rozAd;

        NativeCacheEntry(String adKey, int positionCode) {
            key = adKey + "-" + positionCode;
        }
    }

    /**
     * 展示fb Native广告
     */
    private void showFacebookNative(Activity context, ViewGroup adContainer, NativeAd nativeAd, MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        // With no container nothing is rendered and completeShow is not called.
        if (adContainer == null)
            return;
        adContainer.removeAllViews();
        // The same cached NativeAd can be shown more than once, so it is detached from earlier
        // views before being registered with the new ones.
        nativeAd.unregisterView();

        // Show type 2 selects medium, 3 selects small, and any other value, including 1, keeps the
        // big layout.
        int layoutId = R.layout.mkit_ad_fb_native_big;
        if (itemBean.getShowType() == 2)
            layoutId = R.layout.mkit_ad_fb_native_medium;
        else if (itemBean.getShowType() == 3)
            layoutId = R.layout.mkit_ad_fb_native_small;
        // Add the Ad view into the ad container.
        View adRoot = LayoutInflater.from(context).inflate(layoutId, null);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adRoot);
        // Create native UI using the ad metadata.
        NativeAdLayout nativeAdLayout = adRoot.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = adRoot.findViewById(R.id.ad_choices_container);
        // The options view is built against the layout's NativeAdLayout and placed first in the
        // choices container.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        RelativeLayout rootParent = adRoot.findViewById(R.id.rl_item_root);
        // applyBottomMargin picks the params class from the view's current parent, and it runs
        // after the inflated root is attached.
        applyItemMargin(context, rootParent, itemBean);

        TextView nativeAdTitle = adRoot.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adRoot.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adRoot.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adRoot.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction = adRoot.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        MediaView nativeAdIcon = adRoot.findViewById(R.id.native_ad_icon);
        // The whole root is tracked for impressions, with media and icon filled by the SDK; only
        // the title and call-to-action views are passed as clickable.
        nativeAd.registerViewForInteraction(adRoot, nativeAdMedia, nativeAdIcon, clickableViews);
        if (adStatusListener != null)
            adStatusListener.completeShow(itemBean, itemBean.getAdId());
    }

    /**
     * 展示roz广告
     */
    private void showRozNative(Activity context, ViewGroup adContainer, RozAdBean rozAdBean,
                               MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        if (adContainer == null)
            return;
        // A fresh container layout is inflated on every show and replaces whatever the container
        // held.
        int layoutId = R.layout.mkit_ad_native_roz_container;
        View adRoot = LayoutInflater.from(context).inflate(layoutId, null);
        adContainer.removeAllViews();
        adContainer.addView(adRoot);
        // The margin is set after the root is added to the container, so the parent check in
        // applyBottomMargin sees the attached hierarchy.
        applyItemMargin(context, adRoot.findViewById(R.id.ad_roz_parent), itemBean);
        adContainer.setVisibility(View.VISIBLE);
        RozAdView rozAdView = adRoot.findViewById(R.id.view_roz_ad);
        rozAdView.applyShowType(itemBean.getShowType());
        rozAdView.bindAd(context, rozAdBean, itemBean);
        if (adStatusListener != null)
            adStatusListener.completeShow(itemBean, String.valueOf(rozAdBean.getAdId()));
    }

    /**
     * GGAdview path: no cache and no completeDownload; completeShow fires from the load callback.
     */
    private void loadGreedyGame(Activity context, ViewGroup adContainer, MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        Log.d("versionsdk", "SDK : " + Build.VERSION.SDK_INT);
        GGAdview ggAdview = new GGAdview(context);
        ggAdview.setUnitId(itemBean.getAdKey());
        // With a null container the created view is never attached or loaded.
        if (adContainer == null)
            return;
        adContainer.removeAllViews();
        // Stays hidden until onAdLoaded makes it visible, so a failed load leaves no empty space.
        adContainer.setVisibility(View.GONE);
        // 250dp by default, 50dp for show type 3; type 1 sets the same 250dp as the default.
        int height = ScreenUtils.dp2px(context, 250);
        if (itemBean.getShowType() == 3)
            height = ScreenUtils.dp2px(context, 50);
        else if (itemBean.getShowType() == 1)
            height = ScreenUtils.dp2px(context, 250);

        adContainer.addView(ggAdview, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        ggAdview.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(com.greedygame.core.adview.modals.AdRequestErrors code) {
                // Every load failure is reported with error code 1000, whatever AdRequestErrors
                // value arrives.
                adContainer.setVisibility(View.GONE);
                Log.d("GGADS", "Ad Load Failed " + code);
                if (adStatusListener != null)
                    adStatusListener.downloadError(adContainer, context, itemBean, itemBean.getAdId(), 1000);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
                adContainer.setVisibility(View.VISIBLE);
                if (adStatusListener != null)
                    adStatusListener.completeShow(itemBean, itemBean.getAdId());
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }
        });
    }

    /**
     * 获取缓存的RozAd或fb native广告
     */
    private NativeCacheEntry getCached(String adKey, int positionCode, boolean remove) {
        // Returns null at once on an empty cache; remove is true only from load callbacks
        // replacing the entry.
        NativeCacheEntry nativeCacheEntry = null;
        String cacheKey = "";
        if (cache.size() > 0) {
            cacheKey = adKey + "-" + positionCode;
            nativeCacheEntry = cache.get(cacheKey);
            if (nativeCacheEntry != null && remove)
                cache.remove(cacheKey);
        }
        return nativeCacheEntry;
    }

    /**
     * 根据广告来源播放广告
     */
    private void dispatchBySource(Activity context, ViewGroup adContainer,
                                  MkitAdItemBean adItemBean, MkitAdStatusListener adStatusListener) {
        // Sources 2 and 5 share one handler; any source not listed renders nothing.
        switch (adItemBean.getSource()) {
            case 1://fb
                loadFacebookNative(context, adContainer, adItemBean, adStatusListener);
                break;
            case 4://roz
                loadRozNative(context, adContainer, adItemBean, adStatusListener);
                break;
            case 2:
                handleFallbackSource(context, adContainer, adItemBean, adStatusListener);
                break;
            case 5:
                handleFallbackSource(context, adContainer, adItemBean, adStatusListener);
                break;
            case 14:
                loadGreedyGame(context, adContainer, adItemBean, adStatusListener);
                break;
        }
    }

    /**
     * 获取FaceBook广告
     */
    private void loadFacebookNative(Activity context, ViewGroup adContainer, MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        //取广告缓存
        if (adContainer != null) {
            // Peeks without removing, so the media callback can tell that something was already
            // shown.
            NativeCacheEntry entry = getCached(itemBean.getAdKey(), itemBean.getLocationId(), false);
            if (entry != null && entry.nativeAd != null)
                showFacebookNative(context, adContainer, entry.nativeAd, itemBean, adStatusListener);
        }
        //清除测试设备
        AdSettings.clearTestDevices();

        //拉取广告
        NativeAd nativeAd = new NativeAd(context.getApplicationContext(), itemBean.getAdKey());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("NativeAdLoader", "facebook native: " + adError.getErrorMessage());
                if (adStatusListener != null)
                    adStatusListener.downloadError(adContainer, context, itemBean, itemBean.getAdId(), adError.getErrorCode());
            }

            // Nothing happens on load; rendering waits for onMediaDownloaded, so the media view
            // has its content.
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                if (adStatusListener != null)
                    adStatusListener.clickView(itemBean, itemBean.getAdId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("NativeAdLoader", "facebook native: media download");
                // Ignores callbacks for any ad object other than the one created in this call.
                if (nativeAd != ad)
                    return;
                //搞定回调
                if (adStatusListener != null)
                    adStatusListener.completeDownload(itemBean, itemBean.getAdId());
                //广告展示
                NativeCacheEntry entry = getCached(itemBean.getAdKey(), itemBean.getLocationId(), true);
                // A cached ad was already shown above, so the fresh ad is displayed only when none
                // existed.
                if (entry == null && adContainer != null)
                    showFacebookNative(context, adContainer, nativeAd, itemBean, adStatusListener);
                //广告缓存更新
                entry = new NativeCacheEntry(itemBean.getAdKey(), itemBean.getLocationId());
                // The fresh ad always becomes the cached entry for the next call to this key.
                entry.nativeAd = nativeAd;
                cache.put(entry.key, entry);
            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * 获取roz的native广告
     */
    private void loadRozNative(Activity context, ViewGroup adContainer, MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        //展示缓存
        if (adContainer != null) {
            // Peeks without removing; any existing entry is shown straight away.
            NativeCacheEntry entry = getCached(itemBean.getAdKey(), itemBean.getLocationId(), false);
            if (entry != null)
                showRozNative(context, adContainer, entry.rozAd, itemBean, adStatusListener);
        }
        //拉取roz广告
        new AdRepository(context.getApplicationContext()).queryRozAdByAdKey(itemBean.getAdKey(), itemBean.getLocationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> s) {
                        // An empty or null response triggers no callback at all, not even
                        // onFailure.
                        if (s != null && s.getData() != null && s.getData().size() > 0) {
                            if (adStatusListener != null)
                                adStatusListener.completeDownload(itemBean, itemBean.getAdId());
                            RozAdBean rozAdBean = s.getData().get(0);
                            // Removing the old entry tells whether something was already shown;
                            // the fresh ad is shown only if not, and it always replaces the entry.
                            NativeCacheEntry entry = getCached(itemBean.getAdKey(), itemBean.getLocationId(), true);
                            if (entry == null && adContainer != null)
                                showRozNative(context, adContainer, rozAdBean, itemBean, adStatusListener);
                            entry = new NativeCacheEntry(itemBean.getAdKey(), itemBean.getLocationId());
                            entry.rozAd = rozAdBean;
                            cache.put(entry.key, entry);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Every Roz failure is reported with error code 5.
                        if (adStatusListener != null)
                            adStatusListener.downloadError(adContainer, context, itemBean, itemBean.getAdId(), 5);
                    }
                });
    }

    /**
     * 处理来源为2或5的广告
     */
    private void handleFallbackSource(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdStatusListener adStatusListener) {

    }

    /**
     * 调整item底部边距
     */
    private void applyBottomMargin(RelativeLayout rootView, Context conext) {
        // The bottom margin is a fixed 12dp; other sides are set to 0.
        int adnDp = ScreenUtils.dp2px(conext, 12);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // The cast follows the parent type; for any other parent the params are left unchanged.
        if (rootView.getParent() instanceof LinearLayout)
            ((LinearLayout.LayoutParams) rootView.getLayoutParams()).setMargins(0, 0, 0, adnDp);
        else if (rootView.getParent() instanceof RelativeLayout)
            ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).setMargins(0, 0, 0, adnDp);
        else if (rootView.getParent() instanceof FrameLayout)
            ((FrameLayout.LayoutParams) rootView.getLayoutParams()).setMargins(0, 0, 0, adnDp);
        // Setting the same params object again makes the view lay out with the changed margins.
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * 调整item项外层margin
     */
    private void applyItemMargin(Context context, RelativeLayout rootView, MkitAdItemBean item) {
        applyBottomMargin(rootView, context);
    }

    /**
     * There is no frequency check on this path; each call dispatches straight away.
     */
    public void showNative(Activity context, ViewGroup adContainer, MkitAdItemBean adItemBean, MkitAdStatusListener adStatusListener) {
        dispatchBySource(context, adContainer, adItemBean, adStatusListener);
    }
}
