/*
 * Runs one relay on a separate thread with the service's tunnel interface, tunnel socket and
 * numeric port, then appends a log entry.
 */
package com.jalvira.bdsaver;

import util.helper;

class ConnectThread extends Thread {
    final MyVpnService_One_Minute service;
    final RelayTask task;

    ConnectThread(MyVpnService_One_Minute serviceOne_minute, RelayTask relayTask) {
        this.service = serviceOne_minute;
        this.task = relayTask;
    }

    @Override
    public void run() {
        // A port string that is not a plain integer throws here, which ends the thread before the
        // relay starts and before the log entry is written.
        this.task.startRelay(this.service.tunnelInterface, this.service.tunnelSocket, Integer.parseInt(this.service.port), null);
        helper.appendEncodedLog(helper.protect("017141084095095095") + "0");
    }
}
