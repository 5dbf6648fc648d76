package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;

/**
 * An in-house (Roz) banner: the ad's image alone, no title.
 */
public class RozAdBannerView extends RozAdView {

    public RozAdBannerView(Context context) {
        super(context);
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }
}
