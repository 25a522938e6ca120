package com.jalvira.bdsaver;

import android.widget.CompoundButton;

import util.helper;

/**
 * Acts only on the user's own toggles of the switch: on connects, off stops the tunnel.
 */
class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Programmatic setChecked calls, such as the one in helper.postStatusUpdate, come without
        // a touch and are ignored.
        if (!TouchStartListener.touched) {
            return;
        }
        // Cleared so that each touch lets through at most one change.
        TouchStartListener.touched = false;
        if (isChecked) {
            activity.connect();
        } else {
            helper.stopTunnel();
        }
    }
}
