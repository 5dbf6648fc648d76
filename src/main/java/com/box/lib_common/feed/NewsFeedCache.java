/*
 * Process-wide singleton holding one static map of cached feed tails, each keyed by the uuid of an
 * item in the same feed. It also has a helper that saves a read log through PgcDetailCache.
 */
package com.box.lib_common.feed;

import android.content.Context;

import com.box.lib_apidata.cache.PgcDetailCache;
import com.box.lib_apidata.entities.feed.NewsFeedItem;
import com.box.lib_apidata.entities.feed.ReadLogBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * feed流本地缓存
 */

public class NewsFeedCache {
    private volatile static NewsFeedCache instance;

    private NewsFeedCache() {
    }

    public static NewsFeedCache getInstance() {
        if (instance == null) {
            synchronized (NewsFeedCache.class) {
                if (instance == null) {
                    instance = new NewsFeedCache();
                }
            }
        }
        return instance;
    }

    private static Map<String, List<NewsFeedItem>> feedMap = new HashMap<>();

    public void clearAll() {
        feedMap.clear();
    }

    public void removeFeed(String feedUuid) {
        feedMap.remove(feedUuid);
    }

    public Map<String, List<NewsFeedItem>> getFeedMap() {
        return feedMap;
    }

    /**
     * Only lists longer than 5 are kept. For 8 items, the key is the uuid at index 2 and the value
     * is the subList of indices 5 to 7, a view backed by the caller's list.
     */
    public void cacheFeedList(List<NewsFeedItem> feedItemList) {
        if (feedItemList.size() > 5) {
            feedItemList.get(2).getUuid();
            feedMap.put(feedItemList.get(2).getUuid(), feedItemList.subList(5, feedItemList.size()));
        }
    }

    /**
     * Builds a ReadLogBean from the item, source and position, and saves it through a new
     * PgcDetailCache on each call.
     */
    public void saveReadLog(Context context, NewsFeedItem newsItem, String from, int position) {
        PgcDetailCache pgcDetailCache = new PgcDetailCache(context);
        ReadLogBean readLogBean = ReadLogBean.createReadLogBean(newsItem, from, position,0);
        pgcDetailCache.saveDetailLog(readLogBean);
    }
}
