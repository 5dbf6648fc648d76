package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.horoscope.HoroscopeBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Horoscope API (Constants.HOROSCOPE_HOST, basic auth client).
 */
public interface HoroscopeAPI {

    /**
     * The horoscope text of a star sign ("aries" ... "pisces") for a date (yyyy-MM-dd).
     */
    @GET("getHoroscope")
    Observable<HoroscopeBean> getHoroscope(@Query("sign") String sign, @Query("date") String date);
}
