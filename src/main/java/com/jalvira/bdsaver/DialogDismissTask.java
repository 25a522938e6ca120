/*
 * Timer fallback for the ad prompt. If ads are still enabled, it clears the flag under the
 * listener's lock, cancels the prompt if it is still showing, and shows the ad only while the app
 * is in the foreground.
 */
package com.jalvira.bdsaver;

import android.app.AlertDialog;

import util.helper;

class DialogDismissTask implements Runnable {
    final AdDialogListener listener;
    final AlertDialog dialog;

    DialogDismissTask(AdDialogListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            synchronized (listener.lock) {
                if (MainActivity.adsEnabled) {
                    // The flag is cleared before the showing check. A prompt already gone still
                    // uses up the flag, and then no ad is shown.
                    MainActivity.adsEnabled = false;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                        if (helper.isInForeground) {
                            listener.ad.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
