package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What a loader reports about one ad: click, failed load, loaded, shown and closed. adId is the id
 * the loader reports under (the item's ad id, or the in-house ad's own id).
 */
public interface MkitAdStatusListener {
    void clickView(MkitAdItemBean adItemsBean, String adId);

    void downloadError(ViewGroup adContainer, Activity activity, MkitAdItemBean adItemsBean, String adId, int errCode);

    void completeDownload(MkitAdItemBean adItemsBean, String adId);

    void completeShow(MkitAdItemBean adItemsBean, String adId);

    void closeAd(MkitAdItemBean adItemsBean, String adId);
}
