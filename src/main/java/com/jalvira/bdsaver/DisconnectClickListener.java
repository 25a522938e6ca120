/*
 * Stops the tunnel through helper.stopTunnel on a click; the activity it receives is not kept.
 */
package com.jalvira.bdsaver;

import android.view.View;

import util.helper;

class DisconnectClickListener implements View.OnClickListener {

    DisconnectClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View v) {
        helper.stopTunnel();
    }
}
