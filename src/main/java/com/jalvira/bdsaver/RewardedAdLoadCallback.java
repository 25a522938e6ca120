/*
 * Load callback for a rewarded interstitial ad. On failure it posts a fixed multilingual retry
 * message through helper and makes no retry of its own. On success it stores the ad in
 * MainActivity.rewardedAd, attaches a content callback and shows it at once.
 */
package com.jalvira.bdsaver;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import util.helper;

class RewardedAdLoadCallback extends RewardedInterstitialAdLoadCallback {

    final MainActivity activity;

    RewardedAdLoadCallback(MainActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onRewardedInterstitialAdFailedToLoad(int errorCode) {
        super.onRewardedInterstitialAdFailedToLoad(errorCode);

        helper.postLogMessage("Failed to load AD:\n\nPlease try after some time\n\u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09af\u09bc \u09aa\u09b0\u09c7 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\n\u064a\u0631\u062c\u0649 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0628\u0639\u062f \u0645\u0631\u0648\u0631 \u0628\u0639\u0636 \u0627\u0644\u0648\u0642\u062a");

    }

    @Override
    public void onRewardedInterstitialAdLoaded(@NonNull RewardedInterstitialAd ad) {

        // The content callback is attached before show, so it is in place for every full-screen
        // event of this ad. Both listeners receive this callback object, not the activity.
        activity.rewardedAd = ad;
        activity.rewardedAd.setFullScreenContentCallback(new RewardedAdContentCallback(this));

        activity.rewardedAd.show(activity, new RewardEarnedListener(this));

    }

}
