/*
 * Wraps one Facebook Audience Network interstitial in the AdProvider contract. load creates it for
 * the activity and placement id and hands the listener to loadAd itself, so every event reaches
 * the shared AdCallback. show displays the loaded ad, and a dismissal is routed through dismissed,
 * which ends the ad flow. load must precede show.
 */
package com.privevan.cartoon.face.adnetworks;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.privevan.cartoon.face.ads.AdProvider;

public class FacebookProvider extends AdProvider {
    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, String id) {
        interstitialAd = new InterstitialAd(activity, id);
        // The listener passed here carries both the load events and the display events.
        interstitialAd.loadAd(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdsReady();
            }

            @Override
            public void onError(String errorMessage) {
                listener.onAdFailed();
            }

            @Override
            public void onInterstitialDisplayed() {
                listener.onAdShown();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onInterstitialDismissed() {
                dismissed();
            }
        });
    }

    @Override
    public void show() {
        interstitialAd.show();
    }
}
