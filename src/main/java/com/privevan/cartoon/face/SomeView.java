/*
 * Holds one bitmap and, on every draw, stretches it across the view's whole current size with no
 * regard for aspect ratio. setBitmap swaps the bitmap, and invalidate schedules the redraw.
 */
package com.privevan.cartoon.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap scaled to fill the view.
 */
public class SomeView extends View {

    private Bitmap bitmap;
    /**
     * Reused on each draw so that onDraw allocates nothing.
     */
    private final Rect bounds = new Rect();

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setBitmap has been called, only the view's background is drawn.
        if (bitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
