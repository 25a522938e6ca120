/*
 * Formats the service's elapsedSeconds as unpadded hours:minutes:seconds. For example, 3725 gives
 * 1:2:5: 3725/60 is 62 minutes, 62/60 is 1 hour and 62%60 is 2.
 */
package com.jalvira.bdsaver;

import util.helper;

class ServiceElapsedUpdater implements Runnable {
    final ServiceUptimeThread thread;

    ServiceElapsedUpdater(ServiceUptimeThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        long totalSeconds = thread.service.elapsedSeconds;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        helper.showNotificationMessage(minutes / 60 + ":" + (minutes % 60) + ":" + seconds);
    }
}
