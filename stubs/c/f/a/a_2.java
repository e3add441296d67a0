// Written for the name the app calls: a box blur. a(bitmap, radius) returns a new bitmap of the
// same size, each pixel the mean of the (2 * radius + 1) square around it, clamped at the edges.
package c.f.a;

import android.graphics.Bitmap;

public class a_2 {
    public static Bitmap a(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, height, width, width, 1, radius);
        blurLines(pixels, width, height, 1, width, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each of the lines, which start lineStep apart and hold length pixels step apart.
     */
    private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
        long[][] sums = new long[4][length + 1];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int pixel = pixels[start + i * step];
                for (int channel = 0; channel < 4; channel++) {
                    sums[channel][i + 1] = sums[channel][i] + ((pixel >>> (channel * 8)) & 0xff);
                }
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length, i + radius + 1);
                int pixel = 0;
                for (int channel = 0; channel < 4; channel++) {
                    long mean = (sums[channel][to] - sums[channel][from]) / (to - from);
                    pixel |= (int) mean << (channel * 8);
                }
                pixels[start + i * step] = pixel;
            }
        }
    }
}
