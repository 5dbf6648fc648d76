package com.box.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.MkitAdChannelConfigDao;
import com.box.lib_apidata.db.greendao.MkitAdItemBeanDao;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The ad placements fetched from the ad server (MkitAdManager.fetchAdConfig), kept in the local
 * database: one MkitAdItemBean row per ad, location and channel, and the in-feed placement config
 * of each location and channel.
 */
public class MkitAdCache {

    private static volatile MkitAdCache sInstance;

    private final MkitAdItemBeanDao mAdItemDao;
    private final MkitAdChannelConfigDao mChannelConfigDao;

    private MkitAdCache(Context context) {
        mAdItemDao = DBHelper.getDaoSession(context).getMkitAdItemBeanDao();
        mChannelConfigDao = DBHelper.getDaoSession(context).getMkitAdChannelConfigDao();
    }

    public static MkitAdCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MkitAdCache.class) {
                if (sInstance == null) {
                    sInstance = new MkitAdCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops every stored ad, for when the server no longer sends any.
     */
    public void clearAdContentData() {
        mAdItemDao.deleteAll();
    }

    /**
     * The list is the server's whole ad config, so it takes the place of the stored one; rows come
     * without an id, and adding them to the old ones would keep ads the server has dropped.
     */
    public void insertOrReplaceAd(List<MkitAdItemBean> adItems) {
        mAdItemDao.getSession().runInTx(() -> {
            mAdItemDao.deleteAll();
            mAdItemDao.insertOrReplaceInTx(adItems);
        });
    }

    /**
     * As insertOrReplaceAd, for the placement config of each location and channel.
     */
    public void insertOrReplaceChannelAdConfig(List<MkitAdChannelConfig> configs) {
        mChannelConfigDao.getSession().runInTx(() -> {
            mChannelConfigDao.deleteAll();
            mChannelConfigDao.insertOrReplaceInTx(configs);
        });
    }

    /**
     * The ads of a location; of one channel when channelId is given, else of all channels. The
     * list is a new one that the caller may change.
     */
    public List<MkitAdItemBean> queryAdWithLocation(int locationId, String channelId) {
        QueryBuilder<MkitAdItemBean> queryBuilder = mAdItemDao.queryBuilder();
        queryBuilder.where(MkitAdItemBeanDao.Properties.LocationId.eq(locationId));
        if (!TextUtils.isEmpty(channelId)) {
            queryBuilder.where(MkitAdItemBeanDao.Properties.ChannelId.eq(channelId));
        }
        return new ArrayList<>(queryBuilder.list());
    }

    /**
     * The interstitial frequency (startPos, step, maxShow) of a location; null when none is stored.
     */
    public MkitAdChannelConfig queryInterstitialConfig(int locationId) {
        List<MkitAdChannelConfig> list = mChannelConfigDao.queryBuilder()
                .where(MkitAdChannelConfigDao.Properties.LocId.eq(locationId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The in-feed placement of a location in one channel; null when none is stored.
     */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int locationId, String channelId) {
        List<MkitAdChannelConfig> list = mChannelConfigDao.queryBuilder()
                .where(MkitAdChannelConfigDao.Properties.LocId.eq(locationId),
                        MkitAdChannelConfigDao.Properties.ChannelId.eq(channelId))
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }
}
