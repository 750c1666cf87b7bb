// Stand-in for the Google Mobile Ads SDK's interstitial (play-services-ads is not served here, and
// the ad service is not rebuilt). A load completes on the main looper; a shown ad reports shown,
// impression, then dismissed, unless a test's own call to failNextShowForTests makes the next
// show fail.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static boolean failShow;
    private FullScreenContentCallback callback;

    public static void failNextShowForTests() {
        failShow = true;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            if (failShow) {
                failShow = false;
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad could not be shown."));
            } else {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
