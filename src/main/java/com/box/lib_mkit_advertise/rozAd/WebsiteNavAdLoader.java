/*
 * Fetches the website-navigation ads for the current navigation ad key and replaces the locally
 * stored navigation ads with the returned ones that have an image. If the navigation screen has
 * already loaded, it then tells the UI to refresh. Fetch results arrive on an IO thread, so the
 * refresh event is posted to the main looper. The three load*Ads methods only build report
 * parameter arrays for their placements, and loadWebsiteNavAds uses the navigation one to report a
 * failed fetch.
 */
package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.ImageItem;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_mkit_advertise.AdDataHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WebsiteNavAdLoader {


    /**
     * Builds report parameters with source "4", the given ad id, this placement's key, location
     * "9" and status "0". The other two builders differ only in the key and in the location, which
     * is 47 and 46.
     */
    public static JSONArray loadNavigationAds(String s) {
        return AdDataHelper.getInstance().buildReportParams(String.valueOf(4), s, Constants.WEBSITE_NAVIGATION_ADKEY,
                String.valueOf(9), "0");
    }

    public static JSONArray loadMePageBannerAds(String s) {
        return AdDataHelper.getInstance().buildReportParams(String.valueOf(4), s, Constants.ME_PAGE_BANNER_ADKEY,
                String.valueOf(47), "0");
    }

    public static JSONArray loadSearchAds(String s) {
        return AdDataHelper.getInstance().buildReportParams(String.valueOf(4), s, Constants.WEBSITE_SEARCH_ADKEY,
                String.valueOf(46), "0");
    }


    /**
     * The key depends on Constants.APP_VER alone: a version ending in ".111" gets the first key,
     * and any other version gets the second.
     */
    public static void updateNavigationAdKey(String s) {
        if (Constants.APP_VER.endsWith(".111")) {
            Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_1550711284054";
        } else {
            Constants.WEBSITE_NAVIGATION_ADKEY = "roz_5_155135666133017";
        }
    }


    public static void loadWebsiteNavAds(Context context) {
        updateNavigationAdKey(Constants.APP_PACKAGENAME);
        System.out.print("获取广告数据WEBSITE_NAVIGATION_ADKEY:" + Constants.WEBSITE_NAVIGATION_ADKEY);
        if (Constants.WEBSITE_NAVIGATION_ADKEY == null) {
            return;
        }
        // Set before the request is sent, so it marks that a fetch started, not that it succeeded.
        Constants.WEBSITE_AD_LOADED = true;
        AdRepository adRepository = new AdRepository(context);
        // Both subscribing and observing run on the IO scheduler, so the callbacks below run off
        // the main thread.
        adRepository.queryRozAdByAdKey(Constants.WEBSITE_NAVIGATION_ADKEY, 9)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<BaseEntity<List<RozAdBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<RozAdBean>> resp) {
                        // A null body or a null list leaves the stored ads untouched. An empty
                        // list deletes them all and inserts nothing.
                        if (resp != null && resp.getData() != null) {
                            RozAdBeanDao rozAdBeanDao = DBHelper.getDaoSession(context).getRozAdBeanDao();
                            QueryBuilder<RozAdBean> qb = rozAdBeanDao.queryBuilder();
                            qb.where(RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION));
                            List<RozAdBean> list = qb.list();
                            List<RozAdBean> tinsert = null;
                            if (list != null && list.size() > 0) {
                                // Old navigation rows are deleted first, because insertOrReplace
                                // alone would keep ads the server no longer returns. The emptied
                                // list is then reused as the insert buffer.
                                rozAdBeanDao.deleteInTx(list);
                                list.clear();
                                tinsert = list;
                            } else {
                                tinsert = new ArrayList<>();
                            }

                            for (RozAdBean bean : resp.getData()) {
                                // Each ad needs at least one image; ads without one are skipped.
                                // The first image URL becomes the stored image path.
                                if (bean.getImageList() == null || bean.getImageList().isEmpty()) {
                                    continue;
                                }
                                ImageItem im = bean.getImageList().get(0);
                                String path = im.getUrl();
                                bean.setImagePath(path);
                                tinsert.add(bean);
                            }
                            rozAdBeanDao.insertOrReplaceInTx(tinsert);
                            //刷新导航栏广告数据
                            if (Constants.WEBSITE_NAVIGATION_LOADED) {
                                // Runs only when the navigation data has already been shown. The
                                // event is posted to the main thread because this callback runs on
                                // IO.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> {
                                    EventBus.getInstance().post(new RxEvent("refresh_website_navi"));
                                });
                            }

                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed fetch is reported with an empty ad id and the code "-1".
                        JSONArray ary = loadNavigationAds("");
                        AdDataHelper.reportDownloadError(context, ary, "-1", "");
                    }
                });
    }

    public static void reserveNavigationAd(String s) {
    }

    public static void releaseNavigationAd(String s) {
    }


}
