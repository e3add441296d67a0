/*
 * Robolectric tests of the photo path from Start_Up through Crop_background and
 * SelectedImgActivity to MainActivity. The screens share state through the Global application
 * object: each test seeds or reads Global's source and processed bitmaps and follows started
 * intents with nextScreen, which waits through AppHost. Photos are uniformly coloured, so a pixel
 * check holds at any position. The last test checks SquareImageView's measuring on its own.
 */
package com.privevan.cartoon.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    private static Global global() {
        return (Global) RuntimeEnvironment.getApplication();
    }

    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Red 200 and blue 40 are the channels the contrast case in
        // theEffectFollowsTheSettingsAndIsShown measures.
        photo.eraseColor(Color.rgb(200, 120, 40));
        return photo;
    }

    private static Intent nextScreen(Class<? extends Activity> expected) throws InterruptedException {
        // Waits up to 5 s, so screens opened after background work are still caught.
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("No screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aPickedPhotoIsLoadedAndCropped() throws Exception {
        Start_Up startUp = Robolectric.buildActivity(Start_Up.class).setup().get();
        startUp.findViewById(R.id.btn_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(startUp).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picker intent is also queued as a plain start; draining it here means the later null
        // check sees only new starts.
        assertEquals(pick.intent.getAction(), shadowOf(startUp).getNextStartedActivity().getAction());

        // A cancelled result must start nothing.
        shadowOf(startUp).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(startUp).getNextStartedActivity());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60×40 PNG is served through a registered content URI. The size checks show that Global
        // decodes it at full resolution.
        photo(60, 40).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(startUp.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(startUp).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(60, global().getSourceBitmap().getWidth());
        assertEquals(40, global().getSourceBitmap().getHeight());
        nextScreen(Crop_background.class);
    }

    private static Crop_background crop(Bitmap source) {
        // The source is set before the crop screen is built, so that the screen starts with it.
        global().setSourceBitmap(source);
        return Robolectric.buildActivity(Crop_background.class).setup().get();
    }

    @Test
    public void aRotatedCropIsSavedAndTakenToTheEffect() throws Exception {
        Crop_background crop = crop(photo(200, 100));
        crop.findViewById(R.id.Button_rotate).performClick();
        // Gives the rotation 100 ms of looper time before the crop is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        crop.findViewById(R.id.imageView2).performClick();
        Intent next = nextScreen(SelectedImgActivity.class);
        assertTrue(next.getBooleanExtra("isBackgroundSet", false));

        Bitmap saved = global().getSourceBitmap();
        // The 200×100 landscape photo must come back taller than it is wide after one rotation.
        assertTrue(saved.getHeight() > saved.getWidth());
        // The crop is also stored Base64-encoded under image in the preference file. Decoding it
        // must reproduce the saved bitmap in size, config and pixels.
        byte[] stored = Base64.decode(RuntimeEnvironment.getApplication()
                .getSharedPreferences("preference", Context.MODE_PRIVATE).getString("image", ""), Base64.DEFAULT);
        Bitmap decoded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertTrue(decoded.sameAs(saved));
    }

    @Test
    public void aSquareCropAsLargeAsTheScreenIsFittedToItAndStaysSquare() throws Exception {
        crop(photo(2000, 2000)).findViewById(R.id.imageView2).performClick();
        nextScreen(SelectedImgActivity.class);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // A 2000×2000 crop is fitted to the screen width, and its height may differ by 1 because
        // of rounding.
        assertEquals(screen.widthPixels, global().getSourceBitmap().getWidth());
        assertEquals(screen.widthPixels, global().getSourceBitmap().getHeight(), 1);
    }

    @Test
    public void selectingAnotherPhotoLeadsBackToTheChoice() throws Exception {
        crop(photo(200, 100)).findViewById(R.id.imageView1).performClick();
        Intent next = nextScreen(SelectedImgActivity.class);
        // Reading the extra with a default of true proves it was really set to false, not just
        // absent.
        assertFalse(next.getBooleanExtra("isBackgroundSet", true));
        // Running that intent exercises SelectedImgActivity's other branch, which opens Start_Up.
        Robolectric.buildActivity(SelectedImgActivity.class, next).setup();
        nextScreen(Start_Up.class);
    }

    private static void applyEffect() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedImgActivity.class)
                .putExtra("isBackgroundSet", true);
        Robolectric.buildActivity(SelectedImgActivity.class, intent).setup();
        nextScreen(MainActivity.class);
    }

    @Test
    public void theEffectFollowsTheSettingsAndIsShown() throws Exception {
        Bitmap source = photo(50, 50);
        global().setSourceBitmap(source);
        applyEffect();
        // With Global's default settings, the effect must be the identity, pixel for pixel.
        assertTrue(global().getProcessedBitmap().sameAs(source));

        // Contrast 80 gives scale 1.6 and offset −76.8. Red 200 becomes 243.2 and blue 40 drops to
        // 0, which satisfies both bounds.
        global().setContrast(80);
        applyEffect();
        int processed = global().getProcessedBitmap().getPixel(0, 0);
        assertTrue(Color.red(processed) > 200 && Color.blue(processed) < 40);

        // MainActivity must show the processed bitmap in someview. Because SomeView stretches the
        // bitmap over the whole view, even the bottom-right pixel carries the uniform processed
        // colour.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View someView = main.findViewById(R.id.someview);
        Bitmap screen = Bitmap.createBitmap(someView.getWidth(), someView.getHeight(), Bitmap.Config.ARGB_8888);
        someView.draw(new Canvas(screen));
        assertEquals(processed, screen.getPixel(someView.getWidth() - 1, someView.getHeight() - 1));
    }

    @Test
    public void aSquareImageViewIsAsHighAsItIsWide() {
        SquareImageView view = new SquareImageView(RuntimeEnvironment.getApplication());
        // With an exact width of 300 and an exact height of 120, the view still measures 300×300,
        // so the width decides the size.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
    }
}
