/*
 * Formats host.bytesSent as hours:minutes:seconds without zero padding and with a trailing space.
 * For example, 3725 gives "1:2:5 ".
 */
package com.jalvira.bdsaver;

import util.helper;

class ElapsedTimeUpdater implements Runnable {
    final UptimeThread2 thread;

    ElapsedTimeUpdater(UptimeThread2 thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        long secs = thread.host.bytesSent;
        long remainder = secs % 60;
        long minutes = secs / 60;
        helper.showNotificationMessage(minutes / 60 + ":" + (minutes % 60) + ":" + remainder + " ");
    }
}
