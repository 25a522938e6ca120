/*
 * Passes a click on its view to the activity's connect method and reads nothing from the view.
 */
package com.jalvira.bdsaver;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {
    final MainActivity activity;

    ConnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connect();
    }
}
