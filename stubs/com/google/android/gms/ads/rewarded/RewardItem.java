// Stand-in for the Google Mobile Ads SDK's reward item (play-services-ads is not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
