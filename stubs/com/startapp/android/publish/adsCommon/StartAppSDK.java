// Stand-in for the StartApp SDK (ad services are not rebuilt): initialising does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Does nothing in this stub, unlike StartApp, which initialises its SDK.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
