/*
 * Declares one Retrofit GET, deleteaccount, which sends relatedId and type as query parameters and
 * emits the response as a string-to-string map.
 */
package com.box.lib_apidata.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Account API (Constants.ACCOUNT_URL).
 */
public interface AccountAPI {

    @GET("deleteaccount")
    Observable<Map<String, String>> deleteaccount(@Query("relatedId") String relatedId, @Query("type") String type);
}
