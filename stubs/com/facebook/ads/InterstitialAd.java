// Stand-in for the Audience Network SDK (ad services are not rebuilt): an interstitial that loads
// when its placement id is not empty and fails when it is; showing it reports it displayed, then
// dismissed. Reports arrive on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * In this stub, loading makes no request and succeeds only on a non-empty placement id, and
 * showing displays no ad and never reports a click, unlike Audience Network, which shows a real
 * ad.
 */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(InterstitialAdListener adListener) {
        this.adListener = adListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    InterstitialAd.this.adListener.onError("No placement id");
                } else {
                    InterstitialAd.this.adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onInterstitialDisplayed();
                adListener.onInterstitialDismissed();
            }
        });
    }
}
