/*
 * Runs a background loop every 5 seconds. Each pass pings, counts ticks so that a background task
 * starts on every 48th tick, and recomputes the service's elapsed seconds from a start timestamp
 * stored in a file. It then posts a notification update to the UI thread. The loop runs until
 * interrupted or until any step outside the file read throws.
 */
package com.jalvira.bdsaver;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import util.helper;

class ServiceUptimeThread extends Thread {
    final MyVpnService_new service;

    ServiceUptimeThread(MyVpnService_new service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(5000);
                helper.sendUdpPing();
                ++service.tickCount;
                // 48 ticks of 5 s each is 240 s. The counter is reset to 0 before the task starts.
                if (service.tickCount == 48) {
                    service.tickCount = 0;
                    helper.startBackgroundTask();
                }
                ++service.elapsedSeconds;
                long currentTime = new Date().getTime();
                // Defaults to now, so a missing, empty or unparsable file gives an elapsed time of
                // 0.
                long storedTime = new Date().getTime();
                try {
                    byte[] buffer = new byte[222];
                    String filename = helper.protect("023093162151155147166092146144");
                    File file = new File(service.getApplicationContext().getFilesDir() + filename);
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
                service.elapsedSeconds = currentTime - storedTime;
                // Uses integer division. For example, now 1012500 and stored 1000000 give 12500
                // ms, which becomes 12 s.
                service.elapsedSeconds /= 1000;
                // The updater reads elapsedSeconds later on the UI thread, so it shows whatever
                // value the field holds at that moment.
                helper.mainActivity.runOnUiThread(new ServiceElapsedUpdater(this));
            }
        } catch (Exception e) {

        }
    }
}
