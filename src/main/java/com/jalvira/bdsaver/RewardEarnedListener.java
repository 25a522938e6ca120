/*
 * When the user earns a rewarded ad's reward, calls extendTime on the activity held by its load
 * callback; the reward's type and amount are not read.
 */
package com.jalvira.bdsaver;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardEarnedListener implements OnUserEarnedRewardListener {
    final RewardedAdLoadCallback callback;

    RewardEarnedListener(RewardedAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        callback.activity.extendTime();
    }
}
