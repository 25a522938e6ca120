// Stand-in for the Google Mobile Ads SDK type RewardedInterstitialAdLoadCallback, for running this
// app in its host: every callback does nothing unless overridden.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAdLoadCallback {

    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onRewardedInterstitialAdFailedToLoad(int errorCode) {
    }
}
