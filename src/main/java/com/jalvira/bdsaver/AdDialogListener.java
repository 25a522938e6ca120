/*
 * Reacts to interstitial ad events. Once the ad has loaded, it shows a prompt that cannot be
 * cancelled; the prompt's button, or a timer 4 seconds later, shows the ad. When the ad closes, it
 * posts status messages chosen from the shared helper flags. RateDialogClickListener and
 * DialogDismissTask both read this listener's lock and ad, so the show-once guard holds only while
 * they share that one lock object.
 */
package com.jalvira.bdsaver;

import android.app.AlertDialog;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import util.helper;

class AdDialogListener extends AdListener {
    final MainActivity activity;
    final Object lock;
    final InterstitialAd ad;

    AdDialogListener(MainActivity activity, Object lock, InterstitialAd ad) {
        this.activity = activity;
        this.lock = lock;
        this.ad = ad;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Both flags are read under helper.stateLock. When both are set, both messages are posted
        // in order.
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
    public void onAdLoaded() {
        helper.appendEncodedLog(helper.protect("033172177183182183177099099164167167167167099178177"));
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(helper.protect("086254273282273291277282275204293283289286204204255273287287277283282204256277281273218218218252280273269287273204271280277271279204211239280283287273211204"));
            builder.setPositiveButton(helper.protect("017101142145149135"), new RateDialogClickListener(this));
            final AlertDialog dialog = builder.create();
            // With cancelling and outside touches disabled, the prompt goes away only through its
            // button or the timer.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Handler() binds to the calling thread's Looper. If that thread has none, the
            // exception is swallowed below and no timer runs.
            new Handler().postDelayed(new DialogDismissTask(this, dialog), 4000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
