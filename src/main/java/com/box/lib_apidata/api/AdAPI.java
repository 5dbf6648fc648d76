/*
 * Declares the Retrofit endpoints of the ad service as RxJava Observables. Four reads return
 * entity types. Eight log calls share one signature (product, timestamp, JSON event array, path
 * and token) and emit the raw response as a String. Each method builds a GET, and nothing is sent
 * until the returned Observable is subscribed.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.advertisement.MkitAdServerData;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import java.util.List;

import org.json.JSONArray;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Ad API (Constants.AD_URL, signing client). The log endpoints take the events as a JSON array in
 * the data query parameter and answer a plain JSON string.
 */
public interface AdAPI {

    /**
     * Takes no parameters and returns a single SearchBean inside BaseEntity.
     */
    @GET("searchData")
    Observable<BaseEntity<SearchBean>> searchData();

    /**
     * Unlike the other reads, this one returns MkitAdServerData directly rather than inside
     * BaseEntity, so the caller gets no shared wrapper.
     */
    @GET("AdAllDataByLocation")
    Observable<MkitAdServerData> AdAllDataByLocation();

    @GET("queryRozAdItem")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAdItem(@Query("locationKey") String locationKey, @Query("dynamic") int dynamic);

    @GET("queryFloatingEntry")
    Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry();

    /**
     * Retrofit converts the JSONArray to its text form and URL-encodes it, so the request URL
     * grows with the number of events in the batch.
     */
    @GET("Logshow")
    Observable<String> Logshow(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                               @Query("path") String path, @Query("token") String token);

    /**
     * This call and the six log calls after it differ from Logshow only in the relative path, so a
     * change to the shared parameters has to be made in all eight.
     */
    @GET("Logclick")
    Observable<String> Logclick(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                @Query("path") String path, @Query("token") String token);

    @GET("Logop")
    Observable<String> Logop(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                             @Query("path") String path, @Query("token") String token);

    @GET("Logarrive")
    Observable<String> Logarrive(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                 @Query("path") String path, @Query("token") String token);

    @GET("LogAdLoaded")
    Observable<String> LogAdLoaded(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                   @Query("path") String path, @Query("token") String token);

    @GET("LogAdRequestAd")
    Observable<String> LogAdRequestAd(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                      @Query("path") String path, @Query("token") String token);

    @GET("LogAdLoadError")
    Observable<String> LogAdLoadError(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                      @Query("path") String path, @Query("token") String token);

    @GET("Logerror")
    Observable<String> Logerror(@Query("product") String product, @Query("timestamp") String timestamp, @Query("data") JSONArray data,
                                @Query("path") String path, @Query("token") String token);
}
