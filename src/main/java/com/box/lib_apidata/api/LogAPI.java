/*
 * Declares the analytics endpoints: two sendLog overloads sharing one path, an install log and a
 * push fetch. Every argument is a query value on a GET, so each event is encoded entirely in the
 * URL. duration is the only primitive, so it is always sent, while any null String is dropped. The
 * results are cold Observables, so nothing is sent until someone subscribes.
 */
package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.PushData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Analytics API (Constants.LOG_URL). Null arguments are left out of the query.
 */
public interface LogAPI {

    /**
     * The shorter sendLog overload: Java picks it by its parameter list, and it sends no pos or
     * linkPath.
     */
    @GET("sendLog")
    Observable<Void> sendLog(@Query("w") String w, @Query("h") String h, @Query("model") String model,
                             @Query("ip") String ip, @Query("did") String did, @Query("act") String act,
                             @Query("lang") String lang, @Query("osver") String osver, @Query("vendor") String vendor,
                             @Query("country") String country, @Query("city") String city, @Query("lat") String lat,
                             @Query("lon") String lon, @Query("from") String from, @Query("channelUrl") String channelUrl,
                             @Query("serviceState") String serviceState, @Query("tempid") String tempid,
                             @Query("duration") long duration, @Query("fromid") String fromid, @Query("atype") String atype,
                             @Query("succStatus") String succStatus);

    /**
     * Adds pos before duration and linkPath before succStatus. Argument order matters, because
     * adjacent parameters are all Strings and a swap compiles silently.
     */
    @GET("sendLog")
    Observable<Void> sendLog(@Query("w") String w, @Query("h") String h, @Query("model") String model,
                             @Query("ip") String ip, @Query("did") String did, @Query("act") String act,
                             @Query("lang") String lang, @Query("osver") String osver, @Query("vendor") String vendor,
                             @Query("country") String country, @Query("city") String city, @Query("lat") String lat,
                             @Query("lon") String lon, @Query("from") String from, @Query("channelUrl") String channelUrl,
                             @Query("serviceState") String serviceState, @Query("tempid") String tempid,
                             @Query("pos") String pos, @Query("duration") long duration, @Query("fromid") String fromid,
                             @Query("atype") String atype, @Query("linkPath") String linkPath,
                             @Query("succStatus") String succStatus);

    /**
     * Carries the same device fields as sendLog up to from, then tempid, with no duration or
     * status.
     */
    @GET("sendInstallLog")
    Observable<Void> sendInstallLog(@Query("w") String w, @Query("h") String h, @Query("model") String model,
                                    @Query("ip") String ip, @Query("did") String did, @Query("act") String act,
                                    @Query("lang") String lang, @Query("osver") String osver, @Query("vendor") String vendor,
                                    @Query("country") String country, @Query("city") String city, @Query("lat") String lat,
                                    @Query("lon") String lon, @Query("from") String from, @Query("tempid") String tempid);

    /**
     * Answers a single PushData unwrapped, unlike CommonAPI.getPermanentList, which wraps a list
     * of them in BaseEntity.
     */
    @GET("pushData")
    Observable<PushData> pushData(@Query("lang") String lang, @Query("notifEnabled") String notifEnabled,
                                  @Query("deviceInfo") String deviceInfo, @Query("model") String model,
                                  @Query("osver") String osver);
}
