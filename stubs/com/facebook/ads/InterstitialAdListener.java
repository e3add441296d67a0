// Stand-in for the Audience Network SDK (ad services are not rebuilt): what an interstitial reports.
package com.facebook.ads;

/**
 * Callbacks in this stub take no Ad argument, unlike Audience Network, whose listener passes the
 * Ad.
 */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onError(String errorMessage);

    void onInterstitialDisplayed();

    void onAdClicked();

    void onInterstitialDismissed();
}
