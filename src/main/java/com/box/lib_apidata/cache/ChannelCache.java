package com.box.lib_apidata.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.box.lib_apidata.db.DBHelper;
import com.box.lib_apidata.db.greendao.ChannelConfigDao;
import com.box.lib_apidata.db.greendao.ChannelItemDao;
import com.box.lib_apidata.db.greendao.DaoSession;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.utils.L;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the channel configuration: one CHANNEL_CONFIG row and its channels in CHANNEL_ITEM.
 */
public class ChannelCache {

    public static final String TAG = ChannelCache.class.getSimpleName();

    /**
     * The channel configuration shipped with the app (assets), used until the server's arrives.
     */
    private static final String LOCAL_CHANNEL_FILE = "channel_config.json";

    /**
     * Only the application context is kept, because getInstance passes getApplicationContext.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ChannelCache sInstance;

    private final DaoSession mDaoSession;
    private final ChannelConfigDao mConfigDao;
    private final ChannelItemDao mItemDao;

    private ChannelCache(Context context) {
        mDaoSession = DBHelper.getDaoSession(context);
        mConfigDao = mDaoSession.getChannelConfigDao();
        mItemDao = mDaoSession.getChannelItemDao();
    }

    public static ChannelCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChannelCache.class) {
                if (sInstance == null) {
                    sInstance = new ChannelCache(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The stored configuration with all its channels, or null when none was saved yet.
     */
    public ChannelConfig getChannelConfig() {
        List<ChannelConfig> configs = mConfigDao.loadAll();
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        ChannelConfig config = configs.get(0);
        config.setChannels(mItemDao.queryBuilder()
                .orderAsc(ChannelItemDao.Properties.LocalId, ChannelItemDao.Properties.Group,
                        ChannelItemDao.Properties.Position, ChannelItemDao.Properties.Id)
                .list());
        return config;
    }

    /**
     * The channel of page localChannelId in language lang whose action is action, or null.
     */
    public ChannelItem getChannelData(int localChannelId, String lang, String action) {
        List<ChannelItem> items = mItemDao.queryBuilder()
                .where(ChannelItemDao.Properties.LocalId.eq(localChannelId),
                        ChannelItemDao.Properties.Lang.eq(lang),
                        ChannelItemDao.Properties.Action.eq(action))
                .list();
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * The channels the user shows (group 0) on page localChannelId in language lang, in order.
     */
    public List<ChannelItem> getChannelDataByLang(int localChannelId, String lang) {
        return mItemDao.queryBuilder()
                .where(ChannelItemDao.Properties.LocalId.eq(localChannelId),
                        ChannelItemDao.Properties.Lang.eq(lang),
                        ChannelItemDao.Properties.Group.eq(0))
                .orderAsc(ChannelItemDao.Properties.Position, ChannelItemDao.Properties.Id)
                .list();
    }

    /**
     * Stores newConfig in place of oldConfig (the stored one, may be null). Nothing changes when
     * newConfig is null or has the stored version. A channel that oldConfig has too keeps the
     * group and position the user gave it.
     */
    public void saveChannelConfig(ChannelConfig oldConfig, ChannelConfig newConfig) {
        if (newConfig == null) {
            return;
        }
        if (oldConfig != null && newConfig.getVersion() != null
                && newConfig.getVersion().equals(oldConfig.getVersion())) {
            return;
        }
        final List<ChannelItem> channels = newConfig.getChannels() == null
                ? new ArrayList<ChannelItem>() : newConfig.getChannels();
        if (oldConfig != null && oldConfig.getChannels() != null) {
            Map<String, ChannelItem> oldChannels = new HashMap<>();
            for (ChannelItem item : oldConfig.getChannels()) {
                oldChannels.put(channelKey(item), item);
            }
            for (ChannelItem item : channels) {
                ChannelItem kept = oldChannels.get(channelKey(item));
                if (kept != null) {
                    item.setGroup(kept.getGroup());
                    item.setPosition(kept.getPosition());
                }
            }
        }
        newConfig.setId(null);
        for (ChannelItem item : channels) {
            item.setId(null);
        }
        mDaoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                mConfigDao.deleteAll();
                mItemDao.deleteAll();
                mConfigDao.insert(newConfig);
                mItemDao.insertInTx(channels);
            }
        });
    }

    /**
     * Stores the channel configuration shipped in the app's assets.
     */
    public void initLocalChannelData(Context context) {
        try (InputStream in = context.getAssets().open(LOCAL_CHANNEL_FILE)) {
            ChannelConfig local = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ChannelConfig.class);
            saveChannelConfig(getChannelConfig(), local);
        } catch (IOException e) {
            L.d(TAG, "no local channel data: " + e.getMessage());
        }
    }

    /**
     * Stores the group and position that the user gave each of the stored channels in channels.
     */
    public void updateChannelData(List<ChannelItem> channels) {
        mItemDao.updateInTx(channels);
    }

    private static String channelKey(ChannelItem item) {
        return item.getLocalId() + "|" + item.getLang() + "|" + item.getChannelId();
    }

}
