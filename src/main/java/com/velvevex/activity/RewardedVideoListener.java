/*
 * Receives rewarded-ad callbacks for MainActivity: onRewarded sets the activity's isRewarded flag,
 * and onRewardedVideoAdClosed opens the doc folder picker only when that flag is set.
 */
package com.velvevex.activity;

import android.app.ProgressDialog;

import com.khan.lise.RewardedVideoAdListener;

class RewardedVideoListener implements RewardedVideoAdListener {
    final MainActivity activity;
    final ProgressDialog dialog;

   RewardedVideoListener(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    
     public void onRewardedVideoAdLoaded() {}

    
    public void onRewardedVideoAdOpened() {}

    
   public void onRewardedVideoStarted() {}

  
   public void onRewardedVideoAdClosed() {
        if (activity.isRewarded)
            activity.openFilePicker();
    }

   public void onRewarded() {
        activity.isRewarded = true;
    }

   public void onRewardedVideoCompleted() {}


  public void onRewardedVideoAdLeftApplication() {
    }

  public void onRewardedVideoAdFailedToLoad(int errorCode) {

        // A failed load dismisses the progress dialog shown while the ad was loading.
        dialog.dismiss();
        }
}
