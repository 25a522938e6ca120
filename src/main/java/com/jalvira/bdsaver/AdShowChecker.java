package com.jalvira.bdsaver;

import util.helper;

/**
 * Logs the restart flag, and while it is set, posts a message and clears the saved image path.
 */
class AdShowChecker implements Runnable {
    final MainActivity activity;

    AdShowChecker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        helper.appendEncodedLog(helper.protect("042200189196180190195201200201195193117117117189182195185193186199135"));
        boolean waiting;
        // The flag is copied under the lock so that the logging and the action below use the same
        // value.
        synchronized (helper.stateLock) {
            waiting = helper.isWaitingForRestart;
        }
        helper.appendEncodedLog(helper.protect("042200189196180190195201200201195193117117117189182195185193186199135") + waiting);
        if (waiting) {
            helper.postLogMessage(helper.protect("038159192173190192181186179108159177191191181187186122122122"));
            activity.saveImagePath(null);
        }
    }
}
