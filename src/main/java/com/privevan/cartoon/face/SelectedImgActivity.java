/*
 * Ends the crop step by branching on the intent's isBackgroundSet extra. When the extra is true,
 * it runs Global's source bitmap through a colour-matrix filter built from Global's brightness,
 * contrast and saturation, and stores the result back as the processed bitmap before opening
 * MainActivity. Otherwise it opens Start_Up. The screen sets no content and finishes at once, so
 * Back never returns to it.
 */
package com.privevan.cartoon.face;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;

/**
 * With isBackgroundSet, applies Global's effect to the saved crop and opens MainActivity;
 * without it, opens Start_Up to choose another photo.
 */
public class SelectedImgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global appState = (Global) getApplication();
        Intent intent;
        if (getIntent().getBooleanExtra("isBackgroundSet", false)) {
            // The new bitmap replaces Global's processed bitmap; the source bitmap in Global is
            // left as it was.
            appState.setProcessedBitmap(applyEffect(appState.getSourceBitmap(), appState.getBrightness(),
                    appState.getContrast(), appState.getSaturation()));
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, Start_Up.class);
        }
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the next screen skips it.
        finish();
    }

    /**
     * Brightness 100, contrast 50 and saturation 50 leave the image as it is: the saturation and
     * contrast factors are the values over 50, contrast scales around mid-grey, and brightness
     * adds its value less 100 to each colour.
     */
    private static Bitmap applyEffect(Bitmap source, float brightness, float contrast, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // The saturation matrix comes first; at saturation 50 the factor is 1 and it changes
        // nothing.
        matrix.setSaturation(saturation / 50f);
        float scale = contrast / 50f;
        // Example: at contrast 80 and brightness 100 the scale is 1.6 and the offset is 128 × (1 −
        // 1.6) = −76.8. A red of 200 becomes 200 × 1.6 − 76.8 = 243.2, and a blue of 40 becomes
        // −12.8, which is clamped to 0.
        float offset = 128f * (1f - scale) + brightness - 100f;
        // postConcat applies this contrast-and-brightness matrix after the saturation matrix;
        // alpha passes through unchanged.
        matrix.postConcat(new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The result is a new ARGB_8888 bitmap of the source's size, drawn through the filter, so
        // the source itself is never modified.
        Bitmap processed = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(processed).drawBitmap(source, 0, 0, paint);
        return processed;
    }
}
