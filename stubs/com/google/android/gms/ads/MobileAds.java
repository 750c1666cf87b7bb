// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here, and the ad
// service is not rebuilt). Initialising it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
