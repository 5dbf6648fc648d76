/*
 * Loads channel configuration in two steps: initLocalChannelData fills ChannelCache from built-in
 * local data when no config is cached yet. syncChannelData then fetches the config through
 * ChannelDataRepository on an IO thread, delivers on the main thread, logs the response and
 * retries on failure.
 */
package com.box.lib_apidata.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.cache.ChannelCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelConfig;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.ChannelDataRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelLoader {

    private Context mContext;
    private int retryTime = 1;
    /**
     * Never reset, so one loader instance retries at most retryTime times over its whole life, not
     * per sync call.
     */
    private int retryCount;

    public ChannelLoader(Context context) {
        // Keeps the application context so the loader does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    public void initLocalChannelData() {
        if (ChannelCache.getInstance(mContext).getChannelConfig() == null) {//没有频道数据，使用本地初始化频道数据
            ChannelCache.getInstance(mContext).initLocalChannelData(mContext);
        }
    }

    public void syncChannelData() {
        new ChannelDataRepository(mContext.getApplicationContext()).syncChannelData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<ChannelConfig>>() {

                    @Override
                    protected void onResponse(BaseEntity<ChannelConfig> baseEntity) {
                        DebugUtils.Logd("channelData", JSON.toJSONString(baseEntity));
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // With retryTime 1, the first failure raises retryCount from 0 to 1 and
                        // subscribes again; a second failure finds 1 < 1 false and stops.
                        if (retryCount < retryTime) {
                            retryCount++;
                            syncChannelData();
                        }
                    }
                });
    }
}
