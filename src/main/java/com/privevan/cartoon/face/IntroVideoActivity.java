/*
 * Plays a looping intro video full screen and offers a subscription through billingProcessor, a
 * c_2 object that this activity both creates and receives callbacks from through c_2.c_3. onCreate
 * sets up full-screen layout, builds billingProcessor, starts the video and wires the purchase
 * button, then a second later captures the root layout into blurredBackground, the backdrop of
 * both dialogs. Back opens the pay dialog, and cancelling that dialog opens the watch dialog,
 * whose button moves on to Start_Up and finishes this activity. The callback a(String, h) stores
 * premium=true in the PREFERENCES preferences when its product id equals subscription_id.
 */
package com.privevan.cartoon.face;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.a.a.c_2;
import c.c.a.a.a.h;
import c.f.a.a_2;

public class IntroVideoActivity extends AppCompatActivity implements c_2.c_3  {
    c_2 billingProcessor;
    Bitmap blurredBackground;
    private Button purchaseButton;
    public VideoView introVideoView;
    public LinearLayout rootLayout;
    /**
     * Applied once before setContentView; onWindowFocusChanged reapplies nearly the same flags,
     * with IMMERSIVE_STICKY in place of IMMERSIVE, each time the window gains focus.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity here; it opens the pay dialog instead, so leaving goes
        // through the dialogs.
        showPayDialog();
    }

    private void setupVideo() {
        introVideoView = findViewById(R.id.videoView);
        String packageName = getPackageName();
        Uri uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.intro);
        introVideoView.setVideoURI(uri);
        introVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        introVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set here because the MediaPlayer is only handed over once the video
                // is prepared.
                mp.setLooping(true);
                float videoRatio = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();

                float realVideoRatio = (float) introVideoView.getWidth() / (float) introVideoView.getHeight();
                // scale compares the video's width/height ratio with the view's. A 1280x720 video
                // (1.778) in a 1080x1920 view (0.5625) gives about 3.16, so the view is stretched
                // horizontally by 3.16; a 720x1280 video (0.5625) in a 1080x1080 view (1.0) gives
                // 0.5625, so the view is stretched vertically by 1/0.5625, about 1.78.
                float scale = videoRatio / realVideoRatio;

                if (scale >= 1f) {
                    introVideoView.setScaleX(scale);
                } else {
                    introVideoView.setScaleY(1f / scale);
                }
            }
        });
        // start() can be called before preparation ends; playback begins once the video is
        // prepared.
        introVideoView.start();
        purchaseButton=  findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingProcessor.a(IntroVideoActivity.this, getResources().getString(R.string.subscription_id));
            }
        });
        // rootLayout is assigned here, so setupVideo must run before the delayed capture in
        // onCreate reads it.
        rootLayout = findViewById(R.id.root);
    }

    private void showPayDialog() {
        // A new Dialog is built on every call, using the full-screen app theme and a transparent
        // window background so that only the dialog_pay layout, with blurredBackground in blur_bg,
        // is drawn.
        final Dialog dialog = new Dialog(IntroVideoActivity.this, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = dialog.findViewById(R.id.blur_bg);
        imageView.setImageBitmap(blurredBackground);
        Button freeButton = dialog.findViewById(R.id.btn_pay_free);
        Button payButton = dialog.findViewById(R.id.btn_pay_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingProcessor.a(IntroVideoActivity.this, getResources().getString(R.string.subscription_id));
            }
        });
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The free button passes subscription_id_free rather than subscription_id, so a
                // callback for that product does not set premium in a(String, h).
                billingProcessor.a(IntroVideoActivity.this, getResources().getString(R.string.subscription_id_free));
            }
        });
        // Cancelling the pay dialog, for example with back, leads to the watch dialog rather than
        // back to the video.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                showWatchDialog();
            }
        });
        // Skipped while the activity is finishing, since showing a dialog on a finishing
        // activity's window can fail.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void a(String productId, h details) {
        // Only subscription_id sets the flag; any other product id, including
        // subscription_id_free, leaves PREFERENCES untouched. apply() writes the change to disk
        // asynchronously.
        if (productId.equals(getResources().getString(R.string.subscription_id))) {
            SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("premium", true);
            edit.apply();
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void a(int errorCode, Throwable error) {

        Log.d("ERROR_BILLING", String.valueOf(errorCode));
        // While purchaseDialogPending is true, the pay dialog is reopened; otherwise the flag is
        // set to true and the watch dialog is shown, so the next error reopens the pay dialog.
        if (purchaseDialogPending)
            showPayDialog();
        else {
            purchaseDialogPending = true;
            showWatchDialog();
        }
    }

    @Override
    public void d() {

    }

    public void showWatchDialog() {
        final Dialog dialog = new Dialog(IntroVideoActivity.this, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_watch);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = dialog.findViewById(R.id.blur_bg);
        imageView.setImageBitmap(blurredBackground);
        Button payButton = dialog.findViewById(R.id.btn_pay_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only wired button of the watch dialog moves on to Start_Up and finishes this
                // activity, so back from Start_Up does not return here.
                Intent intent = new Intent(IntroVideoActivity.this, Start_Up.class);
                IntroVideoActivity.this.startActivity(intent);
                IntroVideoActivity.this.finish();

            }
        });
        dialog.show();
    }

    /**
     * Read and written only by the billing error callback a(int, Throwable).
     */
    boolean purchaseDialogPending = true;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only when billingProcessor.a returns false does the result go on to the superclass.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // make changes to full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        hideSystemUi();
        setContentView(R.layout.activity_intro_video);
        // billingProcessor must exist before any button click or billing callback uses it.
        billingProcessor = new c_2(this, getResources().getString(R.string.license_key), this);
        billingProcessor.c();
         
        setupVideo();
        // Runs on the UI thread after 1000 ms, giving the layout time to be drawn; until then
        // blurredBackground is still null. The drawing cache is enabled only around this capture,
        // and the captured bitmap is passed to a_2.a with 50.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootLayout.setDrawingCacheEnabled(true);
                Bitmap originalBackground = Bitmap.createBitmap(rootLayout.getDrawingCache());
                blurredBackground = a_2.a(originalBackground, 50);
                rootLayout.setDrawingCacheEnabled(false);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        // f() is called only when billingProcessor was created.
        if (billingProcessor != null)
            billingProcessor.f();
        super.onDestroy();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        // Reapplied on every focus gain, because dialogs and other windows taking focus can bring
        // the system bars back.
        if (hasFocus) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
