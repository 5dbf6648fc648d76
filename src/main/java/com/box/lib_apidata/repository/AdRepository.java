/*
 * Exposes the ad endpoints as Rx Observables through the ad service client, using the inherited
 * context. Query methods return the service calls unchanged. sendLog picks one of several log
 * endpoints from an AD_LOG_TYPE code and adds debug logging of each response.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;

import rx.Observable;
import rx.functions.Action1;

public class AdRepository extends BaseRepository {
    public AdRepository(Context applicationContext) {
        super(applicationContext);
    }

    public Observable<BaseEntity<SearchBean>> getSearchData() {
        return ApiClient.getAdService(mContext).searchData();
    }

    public Observable<MkitAdServerData> queryAllAdByLocation() {
        return ApiClient.getAdService(mContext).AdAllDataByLocation();
    }


    public Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(String locationKey, int dynamic) {
        return ApiClient.getAdService(mContext).queryRozAdItem(locationKey, dynamic);
    }

    /**
     * Every branch passes its arguments in the order product, timestamp, data, path, token, which
     * differs from this method's own parameter order.
     */
    public Observable<String> sendLog(String product, String timesamp, JSONArray data, int type, String token, String path) {
        Observable<String> mObservable = null;
        switch (type) {
            case AD_LOG_TYPE.SHOW:
                mObservable = ApiClient.getAdService(mContext).Logshow(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.CLICK:
                mObservable = ApiClient.getAdService(mContext).Logclick(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.FAILURE:
                mObservable = ApiClient.getAdService(mContext).Logop(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.ARRIVAL:
                mObservable = ApiClient.getAdService(mContext).Logarrive(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.LOAD:
                mObservable = ApiClient.getAdService(mContext).LogAdLoaded(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.REQUEST:
                mObservable = ApiClient.getAdService(mContext).LogAdRequestAd(product, timesamp, data, path, token);
                break;
            case AD_LOG_TYPE.ERROR:
                mObservable = ApiClient.getAdService(mContext).LogAdLoadError(product, timesamp, data, path, token);
                break;
            // Any code outside AD_LOG_TYPE, such as 0 or 8, falls through to Logerror, which is a
            // different endpoint from the one used for ERROR (6).
            default:
                mObservable = ApiClient.getAdService(mContext).Logerror(product, timesamp, data, path, token);
                break;
        }
        // The logging step sees only emitted responses and does not change them.
        return mObservable.doOnNext((Action1<String>) loginResult -> {
            L.d("keith", "call: " + loginResult);
        });
    }

    /**
     * Source-retained constants used as the type codes for sendLog. Each code is distinct, and
     * ERROR (6) and REQUEST (7) are listed out of numeric order.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_LOG_TYPE {
        int SHOW = 1;
        int FAILURE = 2;
        int CLICK = 3;
        int LOAD = 4;
        int ARRIVAL = 5;
        int REQUEST = 7;
        int ERROR = 6;

    }
}
