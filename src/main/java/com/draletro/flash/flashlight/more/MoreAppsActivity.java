/*
 * Shows a screen with a back button and two buttons, each opening a fixed app's store page.
 * launchMarket first tries a market: link, which a store app handles, and falls back to the web
 * listing in a browser when no app accepts it.
 */
package com.draletro.flash.flashlight.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draletro.flash.flashlight.R;

/**
 * The maker's other apps, each opening its store listing.
 */
public class MoreAppsActivity extends AppCompatActivity {

    private static final String CLEANER_APP_ID = "com.examplestudio.cleaner";
    private static final String LUDO_APP_ID = "com.examplestudio.ludo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        // Back only finishes this screen, with no result set.
        findViewById(R.id.imgBackMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lvCleanerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket(CLEANER_APP_ID);
            }
        });
        findViewById(R.id.lvLudoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket(LUDO_APP_ID);
            }
        });
    }

    /**
     * The store app through the market: scheme, else the web listing.
     */
    private void launchMarket(String appId) {
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme, which sends control to the web fallback.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
