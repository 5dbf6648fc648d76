package com.box.lib_apidata.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Push API (Constants.PUSH_URL, signing client). No method of it is called in this module.
 */
public interface PushAPI {

    /**
     * Reports that a MiPush push arrived: its tids, whether notifications are on (pushon "1"/"0"),
     * its atype and sourceId.
     */
    @GET("miPushRec")
    Observable<Void> miPushRec(@Query("tids") String tids, @Query("pushon") String pushon,
                               @Query("atype") String atype, @Query("sourceId") String sourceId);

    /** Reports that an inner push (fetched from the log server's pushData) was shown, with the same fields. */
    @GET("innerPushRec")
    Observable<Void> innerPushRec(@Query("tids") String tids, @Query("pushon") String pushon,
                                  @Query("atype") String atype, @Query("sourceId") String sourceId);
}
