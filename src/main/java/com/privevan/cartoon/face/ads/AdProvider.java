/*
 * Base for the network providers. A screen sets listener, calls load, then calls show after
 * onAdsReady.
 */
package com.privevan.cartoon.face.ads;

import android.app.Activity;

/**
 * One interstitial ad of one network: load it with its id, then show it once it is ready.
 */
public abstract class AdProvider {
    /**
     * Must be set before load, because every provider event goes through it.
     */
    public AdCallback listener;

    public abstract void load(Activity activity, String id);

    public abstract void show();

    /**
     * A dismissed ad ends the ad flow.
     */
    protected void dismissed() {
        // Close is reported before exhaustion, so a screen always sees both, in that order.
        listener.onAdClosed();
        listener.onAdsExhausted();
    }
}
