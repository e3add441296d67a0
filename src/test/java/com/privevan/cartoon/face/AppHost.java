/*
 * Test helpers shared by the Robolectric suites and AppStart. serve starts a real HTTP server on
 * key_url's port that maps request paths onto files under stubs/panel and can override the panel
 * page; callers must stop the server. waitUntil advances the main looper and the wall clock in 20
 * ms steps, so results posted back to the main thread get handled. nextStartedActivity builds on
 * waitUntil to poll the application's queue of started activities.
 */
package com.privevan.cartoon.face;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/panel/ at the address key_url names, as the panel server would, and waits for the
 * app on Robolectric's main looper.
 */
final class AppHost {

    private AppHost() {
    }

    /**
     * Serves the files of stubs/panel/; a non-null page replaces the panel page's text.
     */
    static HttpServer serve(final String page) throws IOException {
        URI keyUrl = URI.create(RuntimeEnvironment.getApplication().getString(R.string.key_url));
        // The panel page is key_url's path followed by page_url, which is where the override in
        // serve applies.
        final String pagePath = keyUrl.getPath() + RuntimeEnvironment.getApplication().getString(R.string.page_url);
        // The server binds to localhost at key_url's port, so key_url must carry an explicit port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", keyUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The request path, minus key_url's path, is mapped into stubs/panel. Example: with
            // key_url path /p/, a request for /p/promo.png reads stubs/panel/promo.png.
            Path file = Paths.get("stubs/panel", path.substring(keyUrl.getPath().length()));
            // The override text wins only for the exact panel path; any other path needs a regular
            // file, and otherwise the body is null.
            byte[] body = page != null && path.equals(pagePath) ? page.getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs the main looper, its clock moving on as time passes, until the condition holds or the
     * given time is over; tells which.
     */
    static boolean waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time, so slow real threads such as the server count against
        // it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idleFor runs due tasks and moves the looper clock 20 ms ahead, and the sleep below
            // gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The next activity the app starts within the given time, or null.
     */
    static Intent nextStartedActivity(long millis) throws InterruptedException {
        final Intent[] started = new Intent[1];
        // The supplier stores each polled intent, so the non-null one that ends the wait is the
        // one returned. getNextStartedActivity also removes it from the queue.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return started[0];
    }
}
