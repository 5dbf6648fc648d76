package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;

import rx.schedulers.Schedulers;

public class ShareRepository extends BaseRepository {
    public ShareRepository(Context context) {
        super(context);
    }

    /**
     * Tells the share service that the item was shared (action "share") through the given way
     * (2 WhatsApp); the answer is not needed.
     */
    public void markShare(String action, String uuid, int way, int atype, int sourceId) {
        ApiClient.getShareService(mContext).markShare(action, uuid, way, atype, sourceId)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
