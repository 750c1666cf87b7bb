// Stand-in for the Google Mobile Ads SDK's rewarded video (play-services-ads is not served here,
// and the ad service is not rebuilt). A load finds no fill unless a test's own call to
// fillNextLoadForTests makes one ad available; a shown video is watched to its end and earns the
// reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static boolean fill;

    public static void fillNextLoadForTests() {
        fill = true;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    fill = false;
                    loadCallback.onAdLoaded(new RewardedAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
                }
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}
