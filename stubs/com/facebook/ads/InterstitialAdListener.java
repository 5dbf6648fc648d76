// Stand-in for the Facebook Audience Network SDK (com.facebook.ads); only what the project calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
