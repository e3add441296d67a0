/*
 * Robolectric tests of the intro screen, each building a fresh, resumed IntroVideoActivity through
 * start. They check which raw video plays and that a blurred snapshot appears after a second of
 * looper time. They also check the Back sequence: a pay dialog, then a watch dialog, then the
 * photo choice. Finally, they check that a billing error reopens the pay dialog and that only the
 * paid subscription id sets premium.
 */
package com.privevan.cartoon.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import c.c.a.a.a.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroVideoActivityTest {

    private static IntroVideoActivity start() {
        return Robolectric.buildActivity(IntroVideoActivity.class).setup().get();
    }

    @Test
    public void playsTheRawIntroVideo() {
        IntroVideoActivity intro = start();
        // The video URI must name the package's resource by number.
        assertEquals("android.resource://com.privevan.cartoon.face/2131492865",
                shadowOf(intro.introVideoView).getVideoURIString());
        // The same number must resolve to raw/intro, which ties the hard-coded id to the intended
        // resource.
        assertEquals("raw/intro", intro.getResources().getResourceName(2131492865).split(":")[1]);
    }

    @Test
    public void aSecondInTheScreenIsSnapshotAndBlurred() {
        IntroVideoActivity intro = start();
        // The blurred background does not exist yet right after setup.
        assertNull(intro.blurredBackground);
        // After one second of looper time, the snapshot and blur have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Enabling the drawing cache gives a fresh snapshot of the same layout to compare against.
        intro.rootLayout.setDrawingCacheEnabled(true);
        Bitmap snapshot = intro.rootLayout.getDrawingCache();
        Bitmap blurred = intro.blurredBackground;
        assertEquals(snapshot.getWidth(), blurred.getWidth());
        assertEquals(snapshot.getHeight(), blurred.getHeight());
        // Across the top edge of the purchase button the snapshot changes colour; the blur smooths it.
        int x = snapshot.getWidth() / 2;
        int edge = intro.findViewById(R.id.btn_purchase).getTop();
        // Pixels 20 px on either side of the button's top edge must differ, which proves there is
        // an edge to blur. The next check needs the blurred pixel just above the edge to differ
        // from the sharp one.
        assertFalse(snapshot.getPixel(x, edge - 20) == snapshot.getPixel(x, edge + 20));
        assertFalse(snapshot.getPixel(x, edge - 1) == blurred.getPixel(x, edge - 1));
    }

    @Test
    public void backOffersToPayThenToWatchThenGoesOnToChooseAPhoto() {
        IntroVideoActivity intro = start();
        intro.onBackPressed();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(pay.findViewById(R.id.btn_pay_free));

        // Cancelling the pay dialog, then idling so that posted work runs, must bring up a
        // different dialog without the free button.
        pay.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog watch = ShadowDialog.getLatestDialog();
        assertNotSame(pay, watch);
        assertNull(watch.findViewById(R.id.btn_pay_free));

        // The watch dialog's pay button must lead on to Start_Up.
        watch.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals(Start_Up.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBillingErrorOffersToPayAgainAndOnlyThePaidSubscriptionMakesTheUserPremium() {
        IntroVideoActivity intro = start();
        intro.onBackPressed();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The test expects this click to end in a billing error that offers a fresh pay dialog,
        // again with the free button.
        pay.findViewById(R.id.btn_pay_pay).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(pay, again);
        assertNotNull(again.findViewById(R.id.btn_pay_free));

        SharedPreferences prefs = intro.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        // Only the paid subscription id may set premium in PREFERENCES; the free id must leave it
        // false.
        intro.a(intro.getString(R.string.subscription_id_free), new h());
        assertFalse(prefs.getBoolean("premium", false));
        intro.a(intro.getString(R.string.subscription_id), new h());
        assertTrue(prefs.getBoolean("premium", false));
    }
}
