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
}
