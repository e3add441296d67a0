// Stand-in for the Kochava attribution SDK (an outside service, not rebuilt): takes its
// configuration and reports nothing.
package com.kochava.base;

import android.content.Context;

/**
 * Configuring in this stub does nothing, unlike Kochava, which starts tracking.
 */
public class Tracker {
    public static class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }

    public static void configure(Configuration configuration) {
    }
}
