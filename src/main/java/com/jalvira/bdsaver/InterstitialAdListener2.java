/*
 * Listener for an interstitial ad that loads behind a progress dialog. The progress dialog is
 * dismissed whether loading succeeds or fails. Only a successful load marks the activity active
 * and may show the ad. Closing the ad posts status messages chosen from the shared helper flags
 * under helper.stateLock.
 */
package com.jalvira.bdsaver;

import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import util.helper;

class InterstitialAdListener2 extends AdListener {
    final MainActivity activity;
    final ProgressDialog dialog;
    final InterstitialAd ad;

    InterstitialAdListener2(MainActivity activity, ProgressDialog dialog, InterstitialAd ad) {
        this.activity = activity;
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        synchronized (helper.stateLock) {
            if (helper.isWaitingForRestart) {
                helper.postLogMessage(helper.protect("053174217216207152138190223216216207214138189207221221211217216138175226222207216206207206"));
            }
            if (helper.isStopped) {
                helper.postLogMessage(helper.protect("017102145144135080"));
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // On failure, the activity's active flag is left as it was, and nothing here retries the
        // load.
        super.onAdFailedToLoad(errorCode);
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            // The dialog may be null. Any exception from dismiss is swallowed, so the code below
            // still logs, marks the activity active and may show the ad.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        helper.appendEncodedLog(helper.protect("033172177183182183177099099164167167167167099178177"));
        activity.active = true;
        // The ad is shown only while the main screen is in the foreground.
        if (helper.isInForeground) {
            ad.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
