package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.ShareBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Share API (Constants.SHARE_URL).
 */
public interface ShareAPI {

    /**
     * The share card of an invite code: the text to share (content), its id, url and image, for the
     * place it is shared from (from) and the card type.
     */
    @GET("shareCard")
    Observable<ShareBean> shareCard(@Query("inviteCode") String inviteCode, @Query("from") String from,
                                    @Query("type") String type);

    /**
     * The share link of an item (uuid) for the share way (type): its url, in which "@#" stands for
     * the id.
     */
    @GET("shareUgc")
    Observable<ShareBean> shareUgc(@Query("appName") String appName, @Query("channel") String channel,
                                   @Query("ver") String ver, @Query("did") String did, @Query("type") String type,
                                   @Query("uuid") String uuid);

    /** Marks the item as shared (action) through the share way. */
    @GET("markShare")
    Observable<Void> markShare(@Query("action") String action, @Query("uuid") String uuid, @Query("way") int way,
                               @Query("atype") int atype, @Query("sourceId") int sourceId);
}
