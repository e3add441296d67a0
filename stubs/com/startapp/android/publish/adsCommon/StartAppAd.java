// Stand-in for the StartApp SDK (ad services are not rebuilt): an interstitial that loads when its
// ad tag is not empty and fails when it is; showing it reports it displayed, then hidden. Reports
// arrive on the main thread.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * In this stub, loading fetches nothing and showing displays no ad or click, and listener methods
 * take no Ad argument, unlike StartApp, which serves real ads.
 */
public class StartAppAd {
    public interface AdEventListener {
        void onReceiveAd();

        void onFailedToReceiveAd();
    }

    public interface AdDisplayListener {
        void adDisplayed();

        void adClicked();

        void adHidden();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(final String adTag, final AdEventListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adTag.isEmpty()) {
                    listener.onFailedToReceiveAd();
                } else {
                    listener.onReceiveAd();
                }
            }
        });
    }

    public void showAd(final AdDisplayListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed();
                listener.adHidden();
            }
        });
    }
}
