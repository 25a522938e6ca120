// Stand-in for the Google Mobile Ads SDK type OnUserEarnedRewardListener, for running this app in
// its host.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
