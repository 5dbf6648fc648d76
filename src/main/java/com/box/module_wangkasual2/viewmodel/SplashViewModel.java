/*
 * Splash view model whose constructor starts three independent background jobs: reading the
 * advertising id, syncing website navigation data and syncing channel data. The ad id job runs on
 * the background executor and the other two on the IO executor, so they may finish in any order.
 */
package com.box.module_wangkasual2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.WebsiteNaviCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.repository.AwardRepository;
import com.box.lib_apidata.threadpool.ExecutorManager;
import com.box.lib_apidata.utils.AdIdUtil;
import com.box.lib_apidata.utils.ChannelLoader;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(@NonNull Application application) {
        super(application);
        initAdId();
        initWebsiteNaviData();
        initChannel();
    }

    /**
     * Stores the advertising id both in Constants.ADID and in preferences under ADID_LOCAL_KEY;
     * any exception is printed and leaves both values as they were.
     */
    private void fetchAdId() {
        try {
            String adInfo = AdIdUtil.getAdvertisingIdInfo(mContext).getId();
            Constants.ADID = adInfo;
            SharedPrefUtil.saveString(mContext, "ADID_LOCAL_KEY", adInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the channel sync on the IO executor thread it is posted to.
     */
    private void syncChannel() {
        ChannelLoader loader = new ChannelLoader(mContext);
        loader.syncChannelData();
    }

    private void syncWebsiteNavi() {
        // Uses the application context so the repository does not hold the context passed to the
        // view model.
        AwardRepository repository = new AwardRepository(mContext.getApplicationContext());

        repository.syncWebsiteNaviData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseEntity<List<WebsiteNavi>>>() {
            @Override
            protected void onResponse(BaseEntity<List<WebsiteNavi>> listBaseEntity) {
                // A non-empty list replaces the cached navigation data, an empty list deletes it,
                // and a reply without data leaves the cache untouched.
                if (listBaseEntity.getData() != null) {
                    if (listBaseEntity.getData().size() > 0) {
                        WebsiteNaviCache.getInstance(mContext).saveWebsiteNaviData(listBaseEntity.getData());
                    } else {
                        WebsiteNaviCache.getInstance(mContext).deleteWebsiteNaviData();
                    }
                }
            }

            @Override
            protected void onFailure(Exception e) {

            }
        });
    }

    private void initAdId() {
        ExecutorManager.postForBackgroundTasks(this::fetchAdId);
    }

    private void initChannel() {
        ExecutorManager.postForIoTasks(this::syncChannel);
    }

    private void initWebsiteNaviData() {
        ExecutorManager.postForIoTasks(this::syncWebsiteNavi);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
