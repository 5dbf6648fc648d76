package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * Cities of the local news channel: the server's city for this device, and the cities of a language.
 */
public class LocationRepository extends BaseRepository {

    public LocationRepository(Context context) {
        super(context);
    }

    public Observable<BaseEntity<CityBean>> queryCity() {
        return ApiClient.getService(mContext).queryCity();
    }

    public Observable<BaseEntity<Page<CityBean>>> getCityList(String lang) {
        return ApiClient.getService(mContext).getCityList(lang);
    }
}
