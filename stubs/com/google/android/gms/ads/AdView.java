// Stand-in for the Google Mobile Ads SDK's banner view (play-services-ads is not served here, and
// the ad service is not rebuilt). A load completes on the main looper with a plain "Ad" banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView banner = new TextView(getContext());
                    banner.setText("Ad");
                    banner.setGravity(Gravity.CENTER);
                    banner.setBackgroundColor(Color.LTGRAY);
                    banner.setTextColor(Color.BLACK);
                    addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
