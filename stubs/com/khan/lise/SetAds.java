/*
 * Stand-in for the ad library: there is no ad network here, so no ad is ever shown and every
 * rewarded video fails to load.
 */
package com.khan.lise;

import android.app.Activity;

public class SetAds {

    public static void showFullAdsGG(Activity activity) {
    }

    public static void loadNativeAd(Activity activity) {
    }

    public static void loadRewardedVideoAd(Activity activity, RewardedVideoAdListener listener) {
        listener.onRewardedVideoAdFailedToLoad(0);
    }
}
