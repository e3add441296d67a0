package com.privevan.cartoon.face;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;

/**
 * Lets the user rotate and crop Global's source bitmap. On save it shrinks the crop to the screen
 * size, stores it in Global and as a Base64 PNG under "image", then reopens SelectedImgActivity.
 */
public class Crop_background extends Activity {

	Bitmap croppedBitmap;

	CropImageView cropView;

	// For the user Interface: Defaults to 1:1 (square) aspect ratio.

	private int aspectRatioX = 10;
	private int aspectRatioY = 10;
	ImageView selectImageView ,saveImageView;
	Global appState;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ProgressDialog progressDialog;

	/*==========encode bitmap to base64 string==============*/
	public static String encodeBitmap(Bitmap bitmapImage) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		byte[] imageByte = outputStream.toByteArray();
		String encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);
		Log.d("Image Log:", encodedImage);
		return encodedImage;
	}

	/*==============main code start from here==============*/
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_crop_background);

		prefs = getSharedPreferences("preference", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		appState = ((Global) getApplicationContext());

		// Initialize components of the app
		cropView = findViewById(R.id.CropImageView);
		// The source bitmap has to be set in Global by an earlier screen before this activity
		// starts.
		cropView.setImageBitmap(appState.getSourceBitmap());
		// Sets initial aspect ratio to 10/10
		cropView.setAspectRatio(aspectRatioX, aspectRatioY);

		selectImageView = findViewById(R.id.imageView1);
		saveImageView = findViewById(R.id.imageView2);
		
		
		
		/*======== Select another image ================*/
		
		selectImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Crop_background.this,SelectedImgActivity.class);
				// Passes false here, while the save path passes true. finish() takes this screen
				// off the back stack.
				intent.putExtra("isBackgroundSet", false);
				startActivity(intent);
				finish();
				
			}
		});
		
		
		/*============save selected image or crop selected image and then save the image=================*/
		
		saveImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The crop, PNG encoding and preference commit run on the thread pool so they stay
				// off the UI thread.
				new CropSaveTask()
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			}
		});

		// Rotate button//

		Button rotateButton = findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropView.rotateImage(90);
			}
		});

		// Crop button//

		Button cropButton = findViewById(R.id.Button_crop);
		cropButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save task crops again and overwrites this value, so pressing this button
				// does not change what gets saved.
				croppedBitmap = cropView.getCroppedImage();
			}
		});

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// getInt returns 0 when a key is missing.
		aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
		aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");

	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Puts the aspect ration into the Bundle
		outState.putInt("ASPECT_RATIO_X", aspectRatioX);
		outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
		
	}

	/**
	 * Note the parameter order: height comes before width. Both axes take the smaller factor, so
	 * the aspect ratio is kept and the result fits inside newWidth x newHeight. For example,
	 * 2000x1000 scaled to a 1080x1920 screen becomes 1080x540.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		float scale = Math.min(scaleWidth, scaleHeight);
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, false);
	}

	/*============save the selected or crop image===============*/
	class CropSaveTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Any exception from dismiss is ignored so that the move to the next screen still
				// happens.
				progressDialog.dismiss();
			} catch (Exception e) {
				
			}
			
			/*============if image save then show effect to selected image===========*/
			
			Intent intent = new Intent(Crop_background.this,SelectedImgActivity.class);
			intent.putExtra("isBackgroundSet", true);
			startActivity(intent);
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Crop_background.this, "",
					"Please wait...");
			// The dialog cannot be cancelled, so the user cannot leave while the save is running.
			progressDialog.setCancelable(false);
		}

		/*============crop, scale and store the image in the background==============*/
		@Override
		protected Void doInBackground(Void... params) {
			Log.i("asynk call ", "from");
			int screenHeight, screenWidth;
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			screenHeight = displaymetrics.heightPixels;
			screenWidth = displaymetrics.widthPixels;
			croppedBitmap = cropView.getCroppedImage();
			Log.i("width", "" + croppedBitmap.getWidth());
			Log.i("height", "" + croppedBitmap.getHeight());

			// If either side reaches the screen size, the crop is scaled to fit the screen,
			// keeping its shape. Smaller crops are kept unchanged.
			if (croppedBitmap.getWidth() >= screenWidth
					|| croppedBitmap.getHeight() >= screenHeight) {

				croppedBitmap = scaleBitmap(croppedBitmap, screenHeight,
						screenWidth);
			}

			Log.i("width", "" + croppedBitmap.getWidth());
			Log.i("height", "" + croppedBitmap.getHeight());

			appState.setSourceBitmap(croppedBitmap);

			prefsEditor.putString("image", encodeBitmap(croppedBitmap));
			// commit() writes synchronously, so the image is stored before onPostExecute opens the
			// next screen.
			prefsEditor.commit();

			Log.i("preference set...", "ok");
			return null;
		}

	}

}
