// Stand-in for the Google Mobile Ads SDK type RewardedInterstitialAd, for running this app in its
// host: loading always succeeds, reported later on the main looper; showing runs the shown
// callback, grants a fixed reward, then runs the dismissed callback.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {

    private FullScreenContentCallback contentCallback;

    RewardedInterstitialAd() {
    }

    public static void load(Context ctx, String adUnitId, AdRequest request,
            final RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRewardedInterstitialAdLoaded(new RewardedInterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        contentCallback = cb;
    }

    /**
     * Unlike the SDK, nothing is displayed, and the reward, amount 1, is always granted before
     * dismissal.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
        }
        if (listener != null) {
            listener.onUserEarnedReward(new FixedReward());
        }
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }

    private static class FixedReward implements RewardItem {

        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    }
}
