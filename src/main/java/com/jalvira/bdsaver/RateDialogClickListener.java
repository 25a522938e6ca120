/*
 * Button handler for the ad prompt. Under the listener's lock, it clears MainActivity.adsEnabled
 * and shows the ad if the app is in the foreground. Whichever of this handler and
 * DialogDismissTask runs first wins, and the other finds the flag false.
 */
package com.jalvira.bdsaver;

import android.content.DialogInterface;

import util.helper;

class RateDialogClickListener implements DialogInterface.OnClickListener {
    final AdDialogListener listener;

    RateDialogClickListener(AdDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        synchronized (listener.lock) {
            if (MainActivity.adsEnabled) {
                MainActivity.adsEnabled = false;
                if (helper.isInForeground) {
                    listener.ad.show();
                }
            }
        }
    }
}
