/*
 * Wraps one Appnext interstitial in the AdProvider contract. load builds it from the activity and
 * id, maps Appnext's callbacks onto the shared AdCallback, and starts loading; show displays it. A
 * close is routed through dismissed, which ends the ad flow. load must precede show, and listener
 * must be set first.
 */
package com.privevan.cartoon.face.adnetworks;

import android.app.Activity;

import com.appnext.ads.interstitial.Interstitial;
import com.privevan.cartoon.face.ads.AdProvider;

public class AppnextProvider extends AdProvider {
    private Interstitial interstitial;

    @Override
    public void load(Activity activity, String id) {
        // The placement id goes straight into the interstitial's constructor.
        interstitial = new Interstitial(activity, id);
        interstitial.setCallbacks(new Interstitial.Callbacks() {
            @Override
            public void adLoaded() {
                listener.onAdsReady();
            }

            @Override
            public void adError(String error) {
                listener.onAdFailed();
            }

            @Override
            public void adOpened() {
                listener.onAdShown();
            }

            @Override
            public void adClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                dismissed();
            }
        });
        // Loading starts only after the callbacks are in place.
        interstitial.loadAd();
    }

    @Override
    public void show() {
        interstitial.showAd();
    }
}
