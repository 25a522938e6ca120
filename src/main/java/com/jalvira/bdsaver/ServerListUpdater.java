/*
 * Delayed UI step scheduled by ActionBroadcastReceiver. When the app is in the foreground, it
 * shows a blocking progress dialog and hands it to MainActivity.showInterstitialAd. The dialog is
 * dismissed nine seconds later.
 */
package com.jalvira.bdsaver;

import android.app.ProgressDialog;
import android.os.Handler;

import util.helper;

class ServerListUpdater implements Runnable {

    final ActionBroadcastReceiver receiver;
    ServerListUpdater(ActionBroadcastReceiver receiver) {

        this.receiver = receiver;

    }

    @Override
    public void run() {

        try {

            // A dialog needs a visible activity, so runs in the background do nothing.
            if (!helper.isInForeground) return;

            ProgressDialog progressDialog = ProgressDialog.show(receiver.activity, "", "\u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8.   Updating Serverlist. Please wait...", true);
            receiver.activity.showInterstitialAd(progressDialog);

            // The dismiss fires after 9000 ms whatever showInterstitialAd does with the dialog.
            new Handler().postDelayed(progressDialog::dismiss, 9000);

        } catch (Exception ex) {}
    }
}
