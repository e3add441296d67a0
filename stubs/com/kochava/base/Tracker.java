// Stand-in for the Kochava attribution SDK (an outside service, not rebuilt): keeps its
// configuration and reports nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {
    public static class Configuration {
        final Context context;
        String appGuid;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }

    static Configuration configuration;

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }
}
