package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.ugcbean.Page;
import com.box.lib_apidata.http.ApiClient;

import rx.Observable;

/**
 * The cities of the local news channel.
 */
public class LocationRepository extends BaseRepository {

    public LocationRepository(Context context) {
        super(context);
    }

    /**
     * The city list with the cities' names in the language of the code lang.
     */
    public Observable<BaseEntity<Page<CityBean>>> getCityList(String lang) {
        return ApiClient.getService(mContext).getCityList(lang);
    }
}
