/*
 * Robolectric tests of the decisions SplashActivity makes from the remote panel. Each test serves
 * a panel page through AppHost, or nothing, builds a fresh splash, and watches which screen opens
 * and which layouts show. The static panel is cleared before each test and the server stopped
 * after it. start also stops any server from an earlier call, so several splashes can run one
 * after another in a test. panel writes the JSON that PanelEntity reads.
 */
package com.privevan.cartoon.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import c.c.a.a.a.h;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @Before
    public void forgetPanel() {
        // SplashActivity.panel is static, so without this reset a value left by an earlier test
        // would carry over.
        SplashActivity.panel = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts the splash with the page served, or with nothing served when page is null. */
    private SplashActivity start(String page) throws IOException {
        // Stops any earlier server first so that key_url's port can be bound again.
        stopServer();
        if (page != null) {
            server = AppHost.serve(page);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String panel(boolean adsEnabled, String adNetworks, String adIds, String promoPackage) {
        // The JSON sits behind the #DOC# marker, and the promo image URL points at promo.png under
        // key_url, which AppHost serves from stubs/panel.
        return "#DOC#{\"adsEnabled\":" + adsEnabled + ",\"adNetworks\":\"" + adNetworks + "\",\"adIds\":\"" + adIds
                + "\",\"promoPackage\":\"" + promoPackage + "\",\"promoImageUrl\":\""
                + RuntimeEnvironment.getApplication().getString(R.string.key_url) + "promo.png\"}";
    }

    private static void assertOpens(Class<?> activity, long millis) throws InterruptedException {
        Intent next = AppHost.nextStartedActivity(millis);
        assertNotNull("No screen opened", next);
        assertEquals(activity.getName(), next.getComponent().getClassName());
    }

    private static void assertShown(View view, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
    }

    @Test
    public void withoutAUsablePanelOrAdsTheIntroOpens() throws Exception {
        // Ads are disabled and nothing is promoted.
        start(panel(false, "admob", "a1", ""));
        assertOpens(IntroVideoActivity.class, 5000);
        // Read as a panel, this page would show the promo and stay.
        start(panel(false, "admob", "a1", "com.example.promoted").replace("#DOC#", ""));
        assertOpens(IntroVideoActivity.class, 5000);
        // Nothing is served, so the panel fetch fails, yet the intro must still open.
        start(null);
        assertOpens(IntroVideoActivity.class, 5000);
    }

    @Test
    public void aFailedNetworkHandsOverToTheNextWhoseAdLeadsToTheIntro() throws Exception {
        // Each pair has an empty first id, so the first network fails and the second one, with id
        // fb1 or sa1, gets its turn.
        for (String[] networks : new String[][] {{"admob,facebook", ",fb1"}, {"appnext,startapp", ",sa1"}}) {
            long begin = System.currentTimeMillis();
            start(panel(true, networks[0], networks[1], ""));
            assertOpens(IntroVideoActivity.class, 10000);
            // The intro must not open sooner than 3 s after the start, even on the hand-over path.
            assertTrue(System.currentTimeMillis() - begin >= 3000);
        }
    }

    @Test
    public void whenNoNetworkIsLeftTheIntroOpens() throws Exception {
        // Each panel leaves no usable network: a single network with an empty id, empty names,
        // nothing at all, and a name that differs from admob only in case. Each must still reach
        // the intro within 2 s.
        start(panel(true, "admob", ",fb1", ""));
        assertOpens(IntroVideoActivity.class, 2000);
        start(panel(true, ",", ",", ""));
        assertOpens(IntroVideoActivity.class, 2000);
        start(panel(true, "", "", ""));
        assertOpens(IntroVideoActivity.class, 2000);
        start(panel(true, "AdMob", "a1", ""));
        assertOpens(IntroVideoActivity.class, 2000);
    }

    @Test
    public void aPromotedAppShowsUntilItsCrossIsTapped() throws Exception {
        final SplashActivity splash = start(panel(true, "admob", "a1", "com.example.promoted"));
        final ImageView background = splash.findViewById(R.id.ivBackground);
        // Waits until the served promo image replaces the background; its top-left pixel must
        // match the expected promo colour.
        assertTrue(AppHost.waitUntil(() -> pixel(background) == Color.rgb(240, 120, 20), 5000));
        assertShown(splash.findViewById(R.id.ivCloseCross), true);
        assertShown(splash.findViewById(R.id.ivAd), true);
        // While the promo shows, the subscribe layout stays hidden.
        assertShown(splash.findViewById(R.id.relativeLayoutSuscribe), false);

        background.performClick();
        // The first tap must open the store app's details URI for the promoted package.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.promoted"), store.getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoted");
        // With activity checks on, the market intent has no resolving activity, so the second tap
        // must open the web store address, which the registered browser resolves.
        shadowOf(splash.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        background.performClick();
        assertEquals(web, shadowOf(splash).getNextStartedActivity().getData());

        splash.findViewById(R.id.ivCloseCross).performClick();
        // Closing the promo must bring back a background of a different colour and show the
        // subscribe layout.
        assertTrue(AppHost.waitUntil(() -> pixel(background) == Color.rgb(40, 30, 110), 5000));
        assertShown(splash.findViewById(R.id.ivCloseCross), false);
        assertShown(splash.findViewById(R.id.ivAd), false);
        assertShown(splash.findViewById(R.id.relativeLayoutSuscribe), true);
    }

    private static int pixel(ImageView view) {
        // Returns 0 while the view holds no bitmap, so the waits keep polling.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void onlyAPurchaseOfTheSubscriptionMakesTheUserPremium() throws Exception {
        SplashActivity splash = start(null);
        // The subscribe tap must log under ERROR_BILLING and leave premium false.
        splash.findViewById(R.id.suscribeButton).performClick();
        assertFalse(ShadowLog.getLogsForTag("ERROR_BILLING").isEmpty());
        assertFalse(premium());

        // Another product id leaves premium false; only subscription_id sets it.
        splash.a("another_product", new h());
        assertFalse(premium());
        splash.a(splash.getString(R.string.subscription_id), new h());
        assertTrue(premium());
    }

    private static boolean premium() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("premium", false);
    }

    @Test
    public void aPremiumUserGetsNoAdUntilTheOfferIsClosed() throws Exception {
        // commit writes synchronously, so the splash reads premium as true when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("premium", true).commit();
        SplashActivity splash = start(panel(true, "admob", "a1", ""));
        View close = splash.findViewById(R.id.ivCloseSuscribe);
        // Waits until the offer's close button has a listener. By then the loading layout must be
        // hidden and no screen started.
        assertTrue(AppHost.waitUntil(() -> shadowOf(close).getOnClickListener() != null, 5000));
        assertShown(splash.findViewById(R.id.relativeLayoutLoading), false);
        assertEquals(null, shadowOf(splash.getApplication()).getNextStartedActivity());

        // Closing the offer must show the loading layout, hide the offer, and then lead to the
        // intro within 10 s.
        close.performClick();
        assertShown(splash.findViewById(R.id.relativeLayoutLoading), true);
        assertShown(splash.findViewById(R.id.relativeLayoutSuscribe), false);
        assertOpens(IntroVideoActivity.class, 10000);
    }
}
