/*
 * Starts the app's launch activity from helper.appContext, which must already be set; NEW_TASK is
 * required when starting from a non-activity context, and CLEAR_TOP removes activities above it.
 */
package com.jalvira.bdsaver;

import android.content.Intent;

import util.helper;

/**
 * Relaunches the app through its launch intent.
 */
class DelayedLauncher implements Runnable {

    @Override
    public void run() {
        Intent i = helper.appContext.getPackageManager().getLaunchIntentForPackage(helper.appContext.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.appContext.startActivity(i);
    }
}
