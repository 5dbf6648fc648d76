/*
 * Loads a banner ad from one of several ad networks and places it in the caller's container,
 * choosing the network from the item's source code. showBanner passes the request to
 * dispatchBySource, which calls one network loader. Each loader first shows any banner already
 * cached for the same ad key and location, then requests a fresh one. When the fresh banner
 * arrives, it is shown only if nothing was cached, and in either case it becomes the new cache
 * entry, so the next call can show it at once. The cache is a static map shared by every instance,
 * and the listener hears about downloads, errors, clicks and shows as each network reports them.
 */
package com.box.lib_mkit_advertise.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-instance state; everything it remembers lives in the static viewCache, so separate
 * instances share cached banners.
 */
public class BannerAdManager {

    /**
     * One cached banner per ad key and location. Each loader fills only the field for its own
     * network and checks only that field, so an entry written by another network under the same
     * key is ignored rather than shown.
     */
    public static class CachedBanner {
        private String cacheKey;

        private RozAdBean rozAd;

        private ATBannerView topOnView;

        private AdView facebookView;

        /**
         * Filled only by loadYmobiBanner, with the view its BannerAd SDK hands back.
         */
        public View view;

        /**
         * Builds the same key string as takeCachedBanner; for example, ad key "abc" at location 3
         * gives "abc-3". The two must stay in step or lookups miss.
         */
        CachedBanner(String adKey, int locationId) {
            this.cacheKey = adKey + "-" + locationId;
        }
    }

    /**
     * The banner must be detached before it is added, because a view that still has a parent
     * cannot be added to another one. Here the whole old parent is emptied, not just the banner.
     */
    private void showTopOnView(ATBannerView bannerView, ViewGroup dstView) {
        dstView.setVisibility(View.VISIBLE);
        dstView.removeAllViews();
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeAllViews();
        }
        dstView.addView(bannerView);
    }

    /**
     * Unlike the TopOn and Facebook paths, this takes only the banner itself out of its old parent
     * and leaves the container's visibility as it is. The banner is laid out full width at its own
     * height.
     */
    private void showYmobiView(View bannerView, ViewGroup dstView) {
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        dstView.removeAllViews();
        dstView.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Builds a new RozAdBannerView on every call, so what the cache reuses is the bean, not a
     * view. completeShow fires as soon as the view is added, and it carries the Roz ad's id as
     * text rather than the item's ad id.
     */
    private void showRozBanner(Activity activity, RozAdBean rozAd, ViewGroup container, MkitAdItemBean mkitAdItemBean, MkitAdStatusListener adStatusListener) {
        container.removeAllViews();

        RozAdBannerView rozAdBannerView = new RozAdBannerView(activity);
        rozAdBannerView.applyShowType(mkitAdItemBean.getShowType());
        rozAdBannerView.bindAd(activity, rozAd, mkitAdItemBean);
        container.addView(rozAdBannerView);

        container.setVisibility(View.VISIBLE);
        if (adStatusListener != null) {
            adStatusListener.completeShow(mkitAdItemBean, String.valueOf(rozAd.getAdId()));
        }

    }

    /**
     * Same detach-then-add order as showTopOnView; the cast assumes any existing parent is a
     * ViewGroup.
     */
    private void showFacebookView(com.facebook.ads.AdView adView, ViewGroup dstView) {
        dstView.setVisibility(View.VISIBLE);
        dstView.removeAllViews();
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        dstView.addView(adView);
    }

    /**
     * Looks up "adKey-locationId" and returns null when the map is empty or the key is absent.
     * When remove is true, the entry is taken out so the caller can put a fresh one in its place.
     */
    private CachedBanner takeCachedBanner(String adKey, int locationId, boolean remove) {
        CachedBanner found = null;
        if (viewCache.size() > 0) {
            String cacheKey = adKey + "-" + locationId;
            found = viewCache.get(cacheKey);
            if (found != null && remove) {
                viewCache.remove(cacheKey);
            }
        }
        return found;
    }

    /**
     * Static, so entries outlive any one manager. Only a successful load writes an entry, and each
     * write replaces the previous one for that key.
     */
    private static Map<String, CachedBanner> viewCache = new HashMap<>();

    public void showBanner(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        dispatchBySource(activity, container, bean, adStatusListener);
    }

    /**
     * A source code not listed here matches no case, so nothing is loaded and the listener hears
     * nothing. Source 2 runs its own step and then the same Roz load as source 4.
     */
    private void dispatchBySource(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        switch (bean.getSource()) {
            case 1:
                loadFacebookBanner(activity, container, bean, adStatusListener);
                break;
            case 2:
                loadSource2Placeholder(activity, container, bean, adStatusListener);
                loadRozBanner(activity, container, bean, adStatusListener);
                break;
            case 4:
                loadRozBanner(activity, container, bean, adStatusListener);
                break;
            case 5:
                loadSource5Placeholder(activity, container, bean, adStatusListener);
                break;
            case 12:
                loadSource12Placeholder(activity, container, bean, adStatusListener);
                break;
            case 22:
                loadTopOnBanner(activity, container, bean, adStatusListener);
                break;
            case 23:
                loadYmobiBanner(activity, container, bean, adStatusListener);
                break;
        }
    }

    /**
     * A cached Facebook view for this key is shown immediately, but a new AdView is still built
     * and loaded below either way.
     */
    private void loadFacebookBanner(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        if (container != null) {
            CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), false);
            if (cached != null && cached.facebookView != null) {
                showFacebookView(cached.facebookView, container);
            }
        }
        // Show type 3 gives the 50-high banner, show type 1 the 250-high rectangle, and any other
        // value the 90-high banner.
        AdSize adSize;
        switch (bean.getShowType()) {
            case 3:
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            case 1:
                adSize = AdSize.RECTANGLE_HEIGHT_250;
                break;
            default:
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
        }
        AdView adView = new AdView(activity, bean.getAdKey(), adSize);
        AdListener adListener = new AdListener() {

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                if (adStatusListener != null) {
                    adStatusListener.completeDownload(bean, bean.getAdId());
                }

                // If an entry existed, its view was already shown when this call began, so the new
                // view is only stored for the next call. With no entry, this is the first load for
                // the key and the new view is shown now.
                CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), true);
                if (cached == null) {
                    // 展示
                    if (container != null) {
                        showFacebookView(adView, container);
                    }
                }
                CachedBanner chached = new CachedBanner(bean.getAdKey(), bean.getLocationId());
                chached.facebookView = adView;
                BannerAdManager.viewCache.put(chached.cacheKey, chached);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                if (adStatusListener != null) {
                    // The Facebook error code is passed to the listener unchanged.
                    adStatusListener.downloadError(container, activity, bean, bean.getAdId(), adError.getErrorCode());
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                if (adStatusListener != null) {
                    adStatusListener.clickView(bean, bean.getAdId());
                }
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Here completeShow comes from the SDK's impression event, not from adding the
                // view to the container.
                if (adStatusListener != null) {
                    adStatusListener.completeShow(bean, bean.getAdId());
                }
            }
        };
        // The listener has to travel in the load config. The request runs asynchronously, and
        // every result arrives through the callbacks above.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void loadSource2Placeholder(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {

    }

    private void loadSource5Placeholder(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {

    }

    private void loadSource12Placeholder(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {

    }

    private void loadRozBanner(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        // A cached Roz bean is shown immediately, but the repository is still queried for a fresh
        // list.
        if (container != null) {
            CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), false);
            if (cached != null && cached.rozAd != null) {
                showRozBanner(activity, cached.rozAd, container, bean, adStatusListener);
            }
        }
        AdRepository repository = new AdRepository(activity.getApplicationContext());
        // The query runs on the IO scheduler, and results are delivered on the Android main
        // thread, where the container's views are changed.
        repository
                .queryRozAdByAdKey(bean.getAdKey(), bean.getLocationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> entity) {
                        // A null entity, null data or an empty list reports nothing and neither
                        // shows nor caches anything. Otherwise only the first ad in the list is
                        // used.
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            if (adStatusListener != null) {
                                adStatusListener.completeDownload(bean, bean.getAdId());
                            }
                            RozAdBean rozAd = entity.getData().get(0);
                            //缓存
                            CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), true);
                            // Same cache rule as the other networks: show the new ad only if no
                            // entry existed for the key, then store it for the next call.
                            if (cached == null) {
                                //展示
                                if (container != null) {
                                    showRozBanner(activity, rozAd, container, bean, adStatusListener);
                                }
                            }
                            CachedBanner chached = new CachedBanner(bean.getAdKey(), bean.getLocationId());
                            chached.rozAd = rozAd;
                            BannerAdManager.viewCache.put(chached.cacheKey, chached);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        Log.e("rozadbanner", String.valueOf(e.getMessage()));
                        if (adStatusListener != null) {
                            // Every failure reaches the listener with the fixed code 5; the
                            // exception message is only logged.
                            adStatusListener.downloadError(container, activity, bean, bean.getAdId(), 5);
                        }
                    }
                });
    }

    private void loadTopOnBanner(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        if (container != null) {
            // A cached TopOn view is shown at once; a new ATBannerView is still created and loaded
            // below.
            CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), false);
            if (cached != null && cached.topOnView != null) {
                showTopOnView(cached.topOnView, container);
            }
        }
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(bean.getAdKey());
        // Height is the screen width divided by a ratio set by show type. For a width of 1080 px:
        // type 2 gives 1080 / 3.2 = 337 px, type 1 gives 1080 / 1.28 = 843 px, and any other type
        // gives 1080 / 6.4 = 168 px, since the int cast truncates.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float high;
        switch (bean.getShowType()) {
            case 2:
                high = 3.2f;
                break;
            case 1:
                high = 1.28f;
                break;
            default:
                high = 6.4f;
                break;
        }
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / high)));
        bannerView.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
                if (adStatusListener != null) {
                    adStatusListener.completeDownload(bean, bean.getAdId());
                }

                // Same cache rule as the other networks, applied to this ATBannerView.
                CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), true);
                if (cached == null) {
                    // 展示
                    if (container != null) {
                        showTopOnView(bannerView, container);
                    }
                }
                CachedBanner chached = new CachedBanner(bean.getAdKey(), bean.getLocationId());
                chached.topOnView = bannerView;
                BannerAdManager.viewCache.put(chached.cacheKey, chached);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                DebugUtils.Logd("box_ads", "onBannerFailed, placement is " + bean.getAdKey() + ",code is " + adError.getCode() + ",error is " + adError.getFullErrorInfo());
                if (adStatusListener != null) {
                    try {
                        // TopOn reports its error code as text, which is parsed to an int here. If
                        // it is not numeric, the exception is caught and the listener gets no
                        // error.
                        adStatusListener.downloadError(container, activity, bean, bean.getAdId(), Integer.valueOf(adError.getCode()));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

                DebugUtils.Logd("box_ads", "onBannerShow, placement is " + bean.getAdKey());
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // On close, the banner removes itself from whatever holds it. The cache entry
                // still refers to it, so a later call can add it to a container again.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Auto-refresh failures are only logged; the listener is not told.
                Log.e("box_ads", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }
        });
        bannerView.loadAd();
    }

    private void loadYmobiBanner(Activity activity, ViewGroup container, MkitAdItemBean bean, MkitAdStatusListener adStatusListener) {
        // Logs the whole item as JSON before loading.
        Log.d("loadYmobiBannerAds", new Gson().toJson(bean));
        if (container != null) {
            // A cached view from this SDK is shown at once, before the new request below.
            CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), false);
            if (cached != null && cached.view != null) {
                showYmobiView(cached.view, container);
            }
        }
        BannerAd bannerAd = new BannerAd(activity, bean.getAdKey());
        BannerAdListener adListener = new BannerAdListener() {
            @Override
            public void onBannerAdReady(String s, View view) {
                Log.d("loadYmobiBannerAds", "onBannerAdReady" + s);
                if (adStatusListener != null) {
                    adStatusListener.completeDownload(bean, bean.getAdId());
                }

                // Same cache rule as the other networks, using the view that the SDK passes to
                // this callback.
                CachedBanner cached = takeCachedBanner(bean.getAdKey(), bean.getLocationId(), true);
                if (cached == null) {
                    // 展示
                    if (container != null) {
                        showYmobiView(view, container);
                    }
                }
                CachedBanner chached = new CachedBanner(bean.getAdKey(), bean.getLocationId());
                chached.view = view;
                BannerAdManager.viewCache.put(chached.cacheKey, chached);

            }

            @Override
            public void onBannerAdFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
                // Load failures and show failures are only logged; this path never calls
                // downloadError, and clicks are not reported either.
                Log.d("loadYmobiBannerAds", "onBannerAdFailed:" + error.getMessage());

            }

            @Override
            public void onBannerAdShowFailed(String s, com.maticoo.sdk.ad.utils.error.Error error) {
                Log.d("loadYmobiBannerAds", "onBannerAdShowFailed:" + error.getMessage());

            }

            @Override
            public void onBannerAdClicked(String s) {


            }
        };
        bannerAd.setAdListener(adListener);
        bannerAd.loadAd();

    }

}
