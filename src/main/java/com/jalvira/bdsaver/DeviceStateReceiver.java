package com.jalvira.bdsaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.helper;

/**
 * Watches connectivity: when the network is back while a connect waits for it, connects again
 * from the main screen.
 */
public class DeviceStateReceiver extends BroadcastReceiver {
    /**
     * Cleared here once the network returns, so each wait leads to at most one reconnect.
     */
    public static boolean waitingForNetwork;

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (helper.stateLock) {
            // The check and the clear happen under one lock, so two broadcasts in a row trigger
            // only one reconnect.
            if (!waitingForNetwork || !helper.isNetworkAvailable()) {
                return;
            }
            waitingForNetwork = false;
            helper.waitingForNetwork = false;
        }
        if (helper.mainActivity != null) {
            // connect touches views, so it runs on the UI thread, outside stateLock.
            helper.mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helper.mainActivity.connect();
                }
            });
        }
    }
}
