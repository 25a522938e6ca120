/*
 * Sets the activity's rewardedAd to null when the full-screen ad is dismissed, so that reference
 * is empty after the ad closes.
 */
package com.jalvira.bdsaver;

import com.google.android.gms.ads.FullScreenContentCallback;

class RewardedAdContentCallback extends FullScreenContentCallback {
    final RewardedAdLoadCallback callback;

    RewardedAdContentCallback(RewardedAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.activity.rewardedAd = null;
    }
}
