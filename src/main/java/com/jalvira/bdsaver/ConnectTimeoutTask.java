package com.jalvira.bdsaver;

import util.helper;

/**
 * Lets a new connect attempt start once the current one has had its time.
 */
class ConnectTimeoutTask implements Runnable {

    /**
     * The activity argument is not kept.
     */
    ConnectTimeoutTask(MainActivity activity) {
    }

    @Override
    public void run() {
        // Cleared under helper.stateLock, like the network flags.
        synchronized (helper.stateLock) {
            helper.connectInProgress = false;
        }
    }
}
