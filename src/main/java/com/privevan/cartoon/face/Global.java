/*
 * Holds image and editing state for the whole app process, shared by activities through the
 * Application object: Crop_background reads and replaces sourceBitmap, and MainActivity displays
 * processedBitmap. Values live only in memory behind plain getters and setters, and handleUri
 * fills sourceBitmap by decoding an image read from a content URI.
 */
package com.privevan.cartoon.face;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Global extends Application {



	    private Bitmap sourceBitmap;
	    private Bitmap processedBitmap;
        /**
         * Defaults before any setter runs; the setters store whatever value they are given, with
         * no range checks.
         */
        private float brightness=100;
        private float contrast=50;
        private float saturation=50;
	    private int selectedColor= Color.RED;
	    private int selectedTool=0;
         public void setSelectedColor(int color) {
             this.selectedColor=color;
         }

	    public Bitmap getProcessedBitmap() {
	        return this.processedBitmap;
	    }

	    public float getSaturation() {
            return saturation;
        }

	    public int getSelectedColor() {
            return selectedColor;
        }

	    public float getBrightness() {
            return brightness;
        }

	    public int getSelectedTool() {
            return selectedTool;
        }

	    public float getContrast() {
            return contrast;
        }

	    public Bitmap getSourceBitmap() {
	        return this.sourceBitmap;
	    }
        public void setProcessedBitmap(Bitmap processedBitmap) {
	        this.processedBitmap=processedBitmap;
		}
		 public void setContrast(float contrast) {
                this.contrast=contrast;
         }
		 public void setSourceBitmap(Bitmap sourceBitmap) {
	        this.sourceBitmap=sourceBitmap;
		}

	    public void setSelectedTool(int selectedTool) {
	        this.selectedTool=selectedTool;
	    }

	    public void setSaturation(float saturation) {
	        this.saturation=saturation;
	    }



	    public void setBrightness(float brightness) {
	        this.brightness=brightness;

	    }

	    /**
	     * Decodes the picked image into the source bitmap.
	     */
	    public void handleUri(Uri imageUri) {
	        // The stream is closed by try-with-resources. If opening or reading throws
	        // IOException, the error is logged and sourceBitmap keeps its old value; if the data
	        // cannot be decoded, decodeStream returns null and sourceBitmap becomes null.
	        try (InputStream input = getContentResolver().openInputStream(imageUri)) {
	            setSourceBitmap(BitmapFactory.decodeStream(input));
	        } catch (IOException e) {
	            Log.e("Global", "Cannot read " + imageUri, e);
	        }
	    }
}
