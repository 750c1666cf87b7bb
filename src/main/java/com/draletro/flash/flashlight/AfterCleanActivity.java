/*
 * Shows the result screen after a cleaning run. It reads the freed megabytes from the launching
 * intent's "free_memory" extra and loads a banner ad. When closed by the close image, the OK
 * button or Back, it returns a fixed result code to its caller. If the banner fails to load, the
 * banner is removed from the layout and the OK button is shown instead.
 */
package com.draletro.flash.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AfterCleanActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_freed_ram;
    Button btn_ok;
    ImageView img_close;
    long free_memory = 0;
    /**
     * Sent back on every close. RamCleanerActivity finishes only when this value matches its own
     * RESULT_CODE, which is also 10.
     */
    int RESULT_CODE = 10;

    private AdView adBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_clean);

        //ads
        adBanner = findViewById(R.id.adView);
        txt_freed_ram = findViewById(R.id.txt_freed_ram);
        btn_ok = findViewById(R.id.btn_ok);
        img_close = findViewById(R.id.img_close);

        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);
        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // This failure path is the only place in this code that changes the OK button's
                // visibility. Its starting state comes from the layout.
                btn_ok.setVisibility(View.VISIBLE);
                adBanner.setVisibility(View.GONE);
            }
        });
        if(getIntent()!=null && getIntent().hasExtra("free_memory")){
            free_memory = getIntent().getLongExtra("free_memory",0);
            // For example, an extra of 120 shows "120 mb freed". Without the extra, the text keeps
            // whatever the layout gives it.
            txt_freed_ram.setText(String.format("%d mb freed",free_memory));
        }

        img_close.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_close || id == R.id.btn_ok){
            // Both controls go through onBackPressed, so the result is set in a single place.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        Intent data = new Intent();
        // The result has to be set before super.onBackPressed() finishes the activity, or the
        // caller would not receive it.
        setResult(RESULT_CODE,data);
        super.onBackPressed();
    }
}
