/*
 * Serves channel configuration from ChannelCache and refreshes it from the server. The two getters
 * wrap cache lookups in Observable.create. Each emits one value and completes, or fails with a
 * ResultException of code 1000 when the cache has nothing. syncChannelData fetches the config from
 * the network and, as each response passes, hands both the cached config and the new config to the
 * cache to save.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.exception.ResultException;
import com.box.lib_apidata.http.ApiClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ChannelDataRepository extends BaseRepository {
    public ChannelDataRepository(Context applicationContext) {
        super(applicationContext);
    }

    public Observable<ChannelItem> getChannelData(int localChannelId, String localLang, String action) {
        // The lookup runs when the Observable is subscribed, not when this method is called, and
        // it runs again on every subscription.
        return Observable.create(content -> emitChannelData(localChannelId, localLang, action, content));
    }


    public Observable<List<ChannelItem>> getChannelDataByLang(int localChannelId, String localLang) {
        return Observable.create(content -> emitChannelDataByLang(localChannelId, localLang, content));
    }

    public Observable<BaseEntity<ChannelConfig>> syncChannelData() {
        return ApiClient.getService(mContext).getChannelConfig().doOnNext(content -> cacheChannelConfig(content));
    }

    private void emitChannelData(int localChannelId, String localLang, String action, Subscriber ChannelDataListener) {
        ChannelCache channelCache = ChannelCache.getInstance(mContext);
        ChannelItem channelConfig = channelCache.getChannelData(localChannelId, localLang, action);
        // A null item from the cache is reported as an error rather than emitted.
        if (channelConfig != null) {
            ChannelDataListener.onNext(channelConfig);
            ChannelDataListener.onCompleted();
        } else {
            ChannelDataListener.onError(new ResultException(1000, "no data"));
        }
    }

    private void emitChannelDataByLang(int localChannelId, String localLang, Subscriber ChannelDataListener) {
        ChannelCache channelCache = ChannelCache.getInstance(mContext);
        List<ChannelItem> channelConfig = channelCache.getChannelDataByLang(localChannelId, localLang);
        // An empty list counts as missing, so callers get an error rather than an empty result.
        if (channelConfig != null && channelConfig.size() > 0) {
            ChannelDataListener.onNext(channelConfig);
            ChannelDataListener.onCompleted();
        } else {
            ChannelDataListener.onError(new ResultException(1000, "no data"));
        }

    }

    private void cacheChannelConfig(BaseEntity<ChannelConfig> content) {
        ChannelCache channelCache = ChannelCache.getInstance(mContext);
        ChannelConfig channelConfig = channelCache.getChannelConfig();
        // The response data is passed as is, even when it is null. How the old and new configs
        // combine is decided by ChannelCache.saveChannelConfig.
        ChannelConfig responseConfig = content.getData();
        channelCache.saveChannelConfig(channelConfig, responseConfig);
    }


}
