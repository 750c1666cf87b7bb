/*
 * Lights the screen by setting this window's brightness override to full when it opens. The
 * override lasts only while the window is shown and leaves the system brightness setting alone.
 * Back, from the on-screen button or the system, returns RESULT_OK with an empty intent to the
 * caller.
 */
package com.draletro.flash.flashlight.screen_light;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.draletro.flash.flashlight.R;

/**
 * A full screen of white light at the window's full brightness.
 */
public class ScreenLightActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_light);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);

        findViewById(R.id.imgScreenBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
