package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.lib_mkit_advertise.MkitAdManager;

/**
 * An in-house (Roz) interstitial: the ad with a close button above it. Closing removes the ad,
 * hides its container and reports the close.
 */
public class RozAdInterstitialView extends RozAdView {

    public RozAdInterstitialView(Context context) {
        super(context);
        TextView closeView = new TextView(context);
        closeView.setText("\u2715");
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(v -> close());
        addView(closeView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            parent.setVisibility(GONE);
        }
        if (adItemBean != null && rozAdBean != null) {
            MkitAdManager.statusListener.closeAd(adItemBean, String.valueOf(rozAdBean.getAdId()));
        }
    }
}
