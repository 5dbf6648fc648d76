/*
 * Serves the list of website navigation entries. Stored WebsiteNavi rows come first, followed by
 * website-navigation ads from the RozAdBean table turned into WebsiteNavi entries. A single
 * instance, built lazily under a lock with the application context, holds the DAO and that
 * context. Saving replaces every stored row.
 */
package com.box.lib_apidata.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.RozAdBeanDao;
import com.box.lib_apidata.db.greendao.WebsiteNaviDao;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WebsiteNaviCache {

  public static final String TAG = ChannelCache.class.getName();

  private final WebsiteNaviDao mNaviDao;
  @SuppressLint("StaticFieldLeak")
  private static volatile WebsiteNaviCache sInstance;
  private Context mContext;

  private WebsiteNaviCache(Context context) {
    mContext = context;
    mNaviDao = DBHelper.getDaoSession(context).getWebsiteNaviDao();
  }

  /**
   * Double-checked locking on the volatile field builds only one instance even when threads race
   * on first use.
   */
  public static WebsiteNaviCache getInstance(Context context) {
    if (sInstance == null) {
      synchronized (WebsiteNaviCache.class) {
        if (sInstance == null) {
          sInstance = new WebsiteNaviCache(context.getApplicationContext());
        }
      }
    }
    return sInstance;
  }

  public void deleteWebsiteNaviData() {
    mNaviDao.deleteAll();
  }

  public List<WebsiteNavi> getWebsiteNaviData() {
    List<WebsiteNavi> list = mNaviDao.loadAll();
    if (list == null) {
      list = new ArrayList<WebsiteNavi>();
    }

    // Ads are appended to the returned list only and are never written to the WebsiteNavi table.
    list = addAdWebsite(list);
    return list;
  }

  private List<WebsiteNavi> addAdWebsite(@NonNull List<WebsiteNavi> data) {
    RozAdBeanDao dao = DBHelper.getDaoSession(mContext).getRozAdBeanDao();
    QueryBuilder<RozAdBean> queryBuilder = dao.queryBuilder();
    queryBuilder.where(
        RozAdBeanDao.Properties.AdType.eq(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION)
    );
    queryBuilder.orderAsc(
        RozAdBeanDao.Properties.ShowPosition
    );
    List<RozAdBean> result = queryBuilder.list();

    data.size();

    // Ads follow in ascending ShowPosition and keep that value as their position. For example, ads
    // at 2 and 5 land after all stored rows with positions 2 and 5 set, and the list itself is not
    // re-sorted.
    if (result != null && result.size() > 0) {
      for (RozAdBean adBean : result) {
        int position = adBean.getShowPosition();
        WebsiteNavi websiteNavi = new WebsiteNavi();
        websiteNavi.setIcon(adBean.getImagePath());
        websiteNavi.setPosition(position);
        websiteNavi.setTitle(adBean.getTitle());
        websiteNavi.setUrl(adBean.getLandingUrl());
        websiteNavi.setActType(adBean.getActType());
        websiteNavi.setAdId(adBean.getAdId());
        data.add(websiteNavi);
      }
    }
    // Set even when no ad matched, marking that a load has finished.
    Constants.WEBSITE_NAVIGATION_LOADED = true;
    return data;
  }

  public void saveWebsiteNaviData(List<WebsiteNavi> data) {
    // Deletes all rows, then bulk inserts the new ones, so an empty list leaves the table empty.
    mNaviDao.deleteAll();
    mNaviDao.insertInTx(data);
  }

}
