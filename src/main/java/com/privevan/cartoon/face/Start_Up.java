/*
 * First screen of the photo flow. The button launches the system content picker for any image
 * type. When the pick comes back under the same request code with OK and data, the picked URI goes
 * to Global.handleUri, and the crop screen replaces this one.
 */
package com.privevan.cartoon.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lets the user choose a photo, loads it into Global and opens the crop screen.
 */
public class Start_Up extends Activity {

    /**
     * Request code that ties the picker's result back to this screen's request.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        findViewById(R.id.btn_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result arrives in onActivityResult with PICK_IMAGE as the request code.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            ((Global) getApplication()).handleUri(data.getData());
            startActivity(new Intent(this, Crop_background.class));
            // finish removes this screen, so Back from the crop screen does not return here.
            finish();
        }
    }
}
