/*
 * On a click, sends a broadcast whose extra carries "1"; setPackage limits delivery to this app's
 * own receivers.
 */
package com.jalvira.bdsaver;

import android.content.Intent;
import android.view.View;

import util.helper;

/**
 * The update button: asks ActionBroadcastReceiver, with type 1, to show the server-list update.
 */
class ActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(helper.protect("017146139144141139"));
        intent.setPackage(activity.getPackageName());
        intent.putExtra(helper.protect("020139151149149137150140"), "1");
        activity.sendBroadcast(intent);
    }
}
