/*
 * Shows the about screen, fills its version text with "Version " and the VERSION_NAME compiled
 * into BuildConfig, and closes when its back image is tapped.
 */
package com.draletro.flash.flashlight.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draletro.flash.flashlight.BuildConfig;
import com.draletro.flash.flashlight.R;

/**
 * About screen with the app's version.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        ((TextView) findViewById(R.id.txt_app_version)).setText("Version " + BuildConfig.VERSION_NAME);
        findViewById(R.id.imgBackAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller that started this screen for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
