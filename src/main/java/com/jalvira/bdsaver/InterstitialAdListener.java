/*
 * Listener for one interstitial ad. It shows the ad as soon as it loads, but only while the app is
 * in the foreground. When the ad closes, it restarts the launch activity once
 * helper.configRefreshed is set.
 */
package com.jalvira.bdsaver;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import util.helper;

class InterstitialAdListener extends AdListener {

    final MainActivity activity;
    final InterstitialAd interstitialAd;

    InterstitialAdListener(MainActivity activity, InterstitialAd interstitialAd) {

        this.activity = activity;
        this.interstitialAd = interstitialAd;

    }

    @Override
    public void onAdClosed() {

        super.onAdClosed();

        // Closing the ad marks the app as foreground again, so a later onAdLoaded may show.
        helper.isInForeground=true;

        boolean ready=false;

        // The flag is copied out under helper.fileLock and used after the lock is released, so the
        // restart below runs without holding it.
        synchronized (helper.fileLock) {

            ready=helper.configRefreshed;

        }

        if(ready){

            // The launch intent for this package with CLEAR_TOP drops activities above an existing
            // launch activity. The state receiver is unregistered before the new start.
            Intent i = helper.appContext.getPackageManager().getLaunchIntentForPackage(helper.appContext.getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activity.unregisterStateReceiver();
            helper.mainActivity.startActivity(i);

        }

    }

    @Override
    public void onAdLoaded() {

        if(helper.isInForeground) interstitialAd.show();

    }

    @Override
    public void onAdOpened() {

        super.onAdOpened();

    }

}
