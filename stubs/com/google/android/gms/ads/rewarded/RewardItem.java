// Stand-in for the Google Mobile Ads SDK type RewardItem, for running this app in its host.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
