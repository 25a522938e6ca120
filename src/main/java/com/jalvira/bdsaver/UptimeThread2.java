/*
 * Runs a background loop for the host every 5 seconds. Each pass pings, counts ticks in
 * host.bytesReceived so that a background task starts on every 48th tick, and stores the elapsed
 * seconds since a timestamp read from a file into host.bytesSent. It then posts ElapsedTimeUpdater
 * to the UI thread. The loop runs until interrupted or until any step outside the file read
 * throws.
 */
package com.jalvira.bdsaver;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import util.helper;

class UptimeThread2 extends Thread {
    final SASTA_COPY_OF_HA host;

    UptimeThread2(SASTA_COPY_OF_HA host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(5000);
                helper.sendUdpPing();
                ++host.bytesReceived;
                // 48 ticks of 5 s each is 240 s. The counter is reset to 0 before the task starts.
                if (host.bytesReceived == 48) {
                    host.bytesReceived = 0;
                    helper.startBackgroundTask();
                }
                ++host.bytesSent;
                long currentTime = new Date().getTime();
                // Defaults to now, so a missing, empty or unparsable file gives 0.
                long storedTime = new Date().getTime();
                try {
                    byte[] buffer = new byte[222];
                    String filename = helper.protect("023093162151155147166092146144");
                    File file = new File(host.getApplicationContext().getFilesDir() + filename);
                    FileInputStream fis = new FileInputStream(file);
                    int bytesRead = fis.read(buffer);
                    fis.close();
                    if (bytesRead > 0) {
                        // The file must hold milliseconds as decimal text within 222 bytes, read
                        // in a single call. Surrounding whitespace is trimmed.
                        String trimmed = new String(buffer, 0, bytesRead).trim();
                        storedTime = Long.parseLong(trimmed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.bytesSent = currentTime - storedTime;
                // Uses integer division. For example, now 1012500 and stored 1000000 give 12500
                // ms, which becomes 12.
                host.bytesSent /= 1000;
                // The updater reads host.bytesSent later on the UI thread, so it shows whatever
                // value the field holds then.
                helper.mainActivity.runOnUiThread(new ElapsedTimeUpdater(this));
            }
        } catch (Exception e) {

        }
    }
}
