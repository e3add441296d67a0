/*
 * Wraps a StartApp ad in the AdProvider contract with two listeners. The listener given to loadAd
 * reports only ready or failed, and the one given to showAd reports displayed, clicked and hidden.
 * Shown, clicked and closed events therefore arrive only for ads shown through show. A hidden ad
 * goes through dismissed, which ends the ad flow.
 */
package com.privevan.cartoon.face.adnetworks;

import android.app.Activity;

import com.privevan.cartoon.face.ads.AdProvider;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class StartAppProvider extends AdProvider {
    private StartAppAd startAppAd;

    @Override
    public void load(Activity activity, String id) {
        startAppAd = new StartAppAd(activity);
        // The id goes to loadAd here rather than to the constructor.
        startAppAd.loadAd(id, new StartAppAd.AdEventListener() {
            @Override
            public void onReceiveAd() {
                listener.onAdsReady();
            }

            @Override
            public void onFailedToReceiveAd() {
                listener.onAdFailed();
            }
        });
    }

    @Override
    public void show() {
        startAppAd.showAd(new StartAppAd.AdDisplayListener() {
            @Override
            public void adDisplayed() {
                listener.onAdShown();
            }

            @Override
            public void adClicked() {
                listener.onAdClicked();
            }

            @Override
            public void adHidden() {
                dismissed();
            }
        });
    }
}
