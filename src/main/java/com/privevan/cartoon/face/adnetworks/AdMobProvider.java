/*
 * Wraps one AdMob interstitial in the AdProvider contract. load creates the ad for the activity
 * and unit id, relays AdMob's events to the shared AdCallback, and starts the request; show
 * displays it. A close goes through dismissed, so it reports both the close and the end of the ad
 * flow. load must run before show, because show uses the ad created there, and listener must be
 * set before events arrive.
 */
package com.privevan.cartoon.face.adnetworks;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.privevan.cartoon.face.ads.AdProvider;

public class AdMobProvider extends AdProvider {
    private InterstitialAd interstitialAd;

    @Override
    public void load(Activity activity, String id) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(id);
        // Loaded, failed, opened and clicked map one to one onto the callback.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdsReady();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailed();
            }

            @Override
            public void onAdOpened() {
                listener.onAdShown();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                dismissed();
            }
        });
        // The listener is attached before the request starts, so load events have a receiver.
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        interstitialAd.show();
    }
}
