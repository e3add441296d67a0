// Stand-in for the Audience Network SDK (ad services are not rebuilt): records its initialisation.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
