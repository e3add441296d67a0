// Stand-in for the Audience Network SDK (ad services are not rebuilt): initialising does nothing.
package com.facebook.ads;

import android.content.Context;

/**
 * Does nothing in this stub, unlike Audience Network, which initialises its SDK.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
