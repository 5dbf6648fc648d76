/*
 * Shows an interstitial ad for an item, loading it from the Facebook Audience Network SDK or from
 * the Roz repository according to the item's source code. showInterstitial is the entry point.
 * Unless the item plays directly, a per-position counter in showCounts is advanced on an io
 * thread, and the ad is shown on the main thread only if the counter says so. Loaded ads sit in a
 * static cache keyed by adKey and position code. A load first shows a usable cached ad, then
 * fetches a fresh one, which is shown at once only when nothing was cached and otherwise only
 * replaces the cache entry for the next call.
 */
package com.box.lib_mkit_advertise.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdInterstitialView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * fb和roz插屏加载实现
 */
public class InterstitialAdLoader {
    //fb和roz插屏广告缓存实体
    private class InterstitialCacheEntry{
        /**
         * Built as "adKey-positionCode", the same string getCached looks up, so entries stored
         * under this key are found again by getCached.
         */
        private String key;
        /**
         * In the shown code, the Facebook path sets only this field and the Roz path sets only
         * rozAd.
         */
        private InterstitialAd interstitialAd;
        private RozAdBean rozAd;
        InterstitialCacheEntry(String adKey, int positionCode){
            key = adKey+"-"+positionCode;
        }
    }

    /**
     * Static, so cached ads are shared by every loader instance and outlive it; a Facebook entry
     * and a Roz entry with the same key overwrite each other.
     */
    private static Map<String, InterstitialCacheEntry> cache = new HashMap<>();
    /**
     * Per-position call counter; SparseIntArray.get returns 0 for a position not yet seen. It is
     * locked in shouldShowInterstitial because that method runs on io threads.
     */
    private static SparseIntArray showCounts = new SparseIntArray();

    /**
     * 展示Roz插屏广告
     */
    private void showRozAd(Activity context, RozAdBean rozBean, ViewGroup container, MkitAdItemBean itemBean,
                           MkitAdStatusListener adStatusListener ){
        // Old views are cleared first so the container holds a single Roz view.
        container.removeAllViews();
        RozAdInterstitialView rozAdInterstitialView = new RozAdInterstitialView(context);
        rozAdInterstitialView.applyShowType(itemBean.getShowType());
        rozAdInterstitialView.bindAd(context,rozBean,itemBean);
        container.addView(rozAdInterstitialView);
        container.setVisibility(View.VISIBLE);
        // Reports the Roz ad's own numeric id as a string, not itemBean.getAdId().
        if (adStatusListener != null)
            adStatusListener.completeShow(itemBean,String.valueOf(rozBean.getAdId()));
    }

    /**
     * 获取缓存的RozAd或fb插屏广告
     */
    private InterstitialCacheEntry getCached(String adKey, int positionCode, boolean remove) {
        InterstitialCacheEntry interstitialCacheEntry = null;
        String cacheKey = "";
        // With an empty cache the key is never built and null is returned.
        if (cache.size() > 0) {
            cacheKey = adKey + "-" + positionCode;
            interstitialCacheEntry = cache.get(cacheKey);
            // remove is true only from load callbacks, which take the old entry out before storing
            // the fresh one.
            if (interstitialCacheEntry != null && remove)
                cache.remove(cacheKey);
        }
        return interstitialCacheEntry;
    }

    /**
     * 是否要显示插屏广告
     */
    private boolean shouldShowInterstitial(Context context, int positionCode) {
        boolean isShow = false;
        // The config is read before taking the lock; a null config or a maxShow of zero or less
        // means false, and the counter is not advanced.
        MkitAdChannelConfig configBean=MkitAdCache.getInstance(context).queryInterstitialConfig(positionCode);
        synchronized (showCounts) {
        if (configBean != null && configBean.getMaxShow() > 0) {
            int showCount=showCounts.get(positionCode);
            showCount++;
            //31号位置：计数超过起始位置后每次都展示
            if(positionCode == 31){
                // The counter only grows here; for example, with startPos 2, calls 1 and 2 return
                // false and call 3 onward returns true.
                isShow = showCount > configBean.getStartPos();
                showCounts.put(positionCode, showCount);
            }else{
                // Shows on every step-th call and then resets; for example, with step 3, counts 1
                // and 2 give false and count 3 gives true with a reset to 0. A step of zero or
                // less never matches, because the count starts at 1.
                isShow = showCount == configBean.getStep();
                if(isShow)
                    showCounts.put(positionCode, 0);
                else
                    showCounts.put(positionCode, showCount);
            }
        }
        }
        return isShow;
    }

    public void showInterstitial(Activity context, ViewGroup adContainer, MkitAdItemBean itemBean, MkitAdStatusListener adStatusListener) {
        // Items that play directly skip the frequency counter entirely.
        if(itemBean.isPlayDirectly())
            showBySource(context,adContainer,adStatusListener,itemBean);
        else {
            // The count runs off the main thread, and the result comes back to the main thread
            // because showing touches views.
            Observable.just(itemBean.getLocationId())
                    .map(locationId -> shouldShowInterstitial(context.getApplicationContext(), locationId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // A false result still counts as a call, but nothing is loaded.
                        if (result)
                            showBySource(context, adContainer, adStatusListener, itemBean);
                    });
        }
    }

    /**
     * 根据广告来源播放广告
     */
    private void showBySource(Activity context, ViewGroup adContainer, MkitAdStatusListener adStatusListener,
                              MkitAdItemBean adItemBean) {
        // Sources 11, 15 and 4 all take the Roz path; any source not listed loads nothing.
        switch (adItemBean.getSource()) {
            case 1://fb
                loadFacebookInterstitial(context,adStatusListener,adItemBean);
                break;
            case 2:
                handleSourceTwo(context,adStatusListener,adItemBean);
                break;
            case 5:
                handleSourceFive(context,adStatusListener,adItemBean);
                break;
            case 11:
                loadRozAd(context, adContainer, adStatusListener,adItemBean);
                break;
            case 15://roz
                loadRozAd(context, adContainer, adStatusListener,adItemBean);
                break;
            case 4://roz
                loadRozAd(context, adContainer, adStatusListener,adItemBean);
                break;
        }
    }

    /**
     * 获取roz插屏广告
     */
    private void loadRozAd(Activity context, ViewGroup adContainer, MkitAdStatusListener adStatusListener,
                              MkitAdItemBean adItemBean){
        //展示缓存
        if (adContainer != null) {
            // Peeks without removing, so the response callback can still tell that an ad was
            // already shown.
            InterstitialCacheEntry entry = getCached(adItemBean.getAdKey(), adItemBean.getLocationId(), false);
            if (entry != null && entry.rozAd != null)
                showRozAd(context, entry.rozAd, adContainer,adItemBean,adStatusListener);
        }
        //拉取roz广告
        new AdRepository(context.getApplicationContext()).queryRozAdByAdKey(adItemBean.getAdKey(),adItemBean.getLocationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> s) {
                        // An empty or null response reports nothing: no download, show or failure
                        // callback.
                        if (s != null && s.getData() != null && s.getData().size() > 0) {
                            if (adStatusListener != null)
                                adStatusListener.completeDownload(adItemBean, adItemBean.getAdId());
                            RozAdBean rozAdBean = s.getData().get(0);
                            // If an entry existed, it was shown above, so the fresh ad is only
                            // cached; if none existed, the fresh ad is shown now.
                            InterstitialCacheEntry entry = getCached(adItemBean.getAdKey(), adItemBean.getLocationId(), true);
                            if (entry == null && adContainer != null)
                                showRozAd(context, rozAdBean, adContainer,adItemBean,adStatusListener);
                            // The old entry is replaced by one holding only the fresh rozAd.
                            entry = new InterstitialCacheEntry(adItemBean.getAdKey(), adItemBean.getLocationId());
                            entry.rozAd = rozAdBean;
                            cache.put(entry.key, entry);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Every Roz failure is reported with error code 5, whatever the exception.
                        if (adStatusListener != null)
                            adStatusListener.downloadError(adContainer,context,adItemBean, adItemBean.getAdId(), 5);
                    }
                });
    }
    /**
     * 播放来源为2的广告
     */
    private void handleSourceTwo(Activity context, MkitAdStatusListener adStatusListener, MkitAdItemBean adItemBean) {

    }
    /**
     * 播放来源为5的广告
     */
    private void handleSourceFive(Activity context, MkitAdStatusListener adStatusListener, MkitAdItemBean adItemBean) {

    }

    /**
     * 获取FaceBook广告
     */
    private void loadFacebookInterstitial(Activity context,MkitAdStatusListener adStatusListener,MkitAdItemBean adItemBean){
        InterstitialCacheEntry mkitEntry = getCached(adItemBean.getAdKey(), adItemBean.getLocationId(), false);
        // A cached Facebook ad is shown only if the SDK still reports it as loaded.
        if(mkitEntry!=null && mkitEntry.interstitialAd != null && mkitEntry.interstitialAd.isAdLoaded()) {
            mkitEntry.interstitialAd.show();
            if(adStatusListener!=null)
                adStatusListener.completeShow(adItemBean,adItemBean.getAdId());
        }

        // A new ad is requested on every call, even when a cached one was just shown.
        InterstitialAd interstitialAd = new InterstitialAd(context, adItemBean.getAdKey());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener(){
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if(adStatusListener!=null)
                    adStatusListener.closeAd(adItemBean,adItemBean.getAdId());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if(adStatusListener != null)
                    adStatusListener.downloadError(null,context,adItemBean,adItemBean.getAdId(),adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(adStatusListener != null)
                    adStatusListener.completeDownload(adItemBean,adItemBean.getAdId());
                // Same rule as the Roz path: the fresh ad is shown only when no entry was cached,
                // and then it always becomes the cached entry.
                InterstitialCacheEntry mkitEntry = getCached(adItemBean.getAdKey(), adItemBean.getLocationId(), true);
                if(mkitEntry==null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    if(adStatusListener!=null)
                        adStatusListener.completeShow(adItemBean,adItemBean.getAdId());
                }
                mkitEntry = new InterstitialCacheEntry(adItemBean.getAdKey(), adItemBean.getLocationId());
                mkitEntry.interstitialAd = interstitialAd;
                cache.put(mkitEntry.key, mkitEntry);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if(adStatusListener != null)
                    adStatusListener.clickView(adItemBean,adItemBean.getAdId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // Loading is asynchronous; showing and caching happen in onAdLoaded.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
