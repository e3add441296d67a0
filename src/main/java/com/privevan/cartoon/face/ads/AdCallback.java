/*
 * Contract through which a provider reports to its screen. When an ad is dismissed, a provider
 * calls onAdClosed and then onAdsExhausted.
 */
package com.privevan.cartoon.face.ads;

/**
 * What an AdProvider reports to the screen that asked for its ad.
 */
public interface AdCallback {
    void onAdsReady();

    void onAdFailed();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    /**
     * The ad is over: the screen may move on.
     */
    void onAdsExhausted();
}
