/*
 * Dialog button handler that dismisses the dialog it was clicked in. The host argument is not
 * stored.
 */
package com.jalvira.bdsaver;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {

    CloseClickListener(DialogHost host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
