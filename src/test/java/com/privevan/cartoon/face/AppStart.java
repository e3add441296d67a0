/*
 * Runs as a JUnit method only to host the app. It starts the stub server, then repeatedly turns
 * the latest started intent into a built, resumed activity of the class that intent names, relying
 * on AppHost.nextStartedActivity to wait for the next screen.
 */
package com.privevan.cartoon.face;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (see README), not a test: serves stubs/panel/ at key_url, opens the manifest's
 * launcher activity under Robolectric and, in the Android system's part, opens each activity the
 * app asks for in turn, printing each screen. It stops once no screen has opened for 5 s.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = AppHost.serve(null);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The manifest's launcher intent names the first screen.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (intent != null) {
                System.out.println("Screen: " + intent.getComponent().getShortClassName());
                // setup takes the activity through create, start, post-create and resume with the
                // intent as its own.
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup();
                // Only the next start is taken each round; a screen that starts several activities
                // has only one of them followed per pass.
                intent = AppHost.nextStartedActivity(5000);
            }
        } finally {
            // Stopping the server frees key_url's port even when a screen throws.
            server.stop(0);
        }
    }
}
