// Stand-in for the Appnext SDK (ad services are not rebuilt): an interstitial that loads when its
// placement id is not empty and fails when it is; showing it reports it opened, then closed.
// Reports arrive on the main thread.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * In this stub, loading fetches nothing and succeeds only on a non-empty placement id, and showing
 * displays no ad and never reports a click, unlike the Appnext SDK, which shows a real ad.
 */
public class Interstitial {
    public interface Callbacks {
        void adLoaded();

        void adError(String error);

        void adOpened();

        void adClicked();

        void onAdClosed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private Callbacks callbacks;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (placementId.isEmpty()) {
                    callbacks.adError("No placement id");
                } else {
                    callbacks.adLoaded();
                }
            }
        });
    }

    public void showAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.adOpened();
                callbacks.onAdClosed();
            }
        });
    }
}
