package app;

import com.zentetro.openvpn.SplashActivity;

/**
 * Keeps the splash screen up for a moment, then hands over to SplashActivity.onWorkDone on the UI
 * thread.
 */
public class SplashWorker extends Thread {
    final SplashActivity activity;

    public SplashWorker(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short. The hand-over below still runs.
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        // onWorkDone runs on the UI thread, not on this worker thread.
        activity.runOnUiThread(() -> SplashActivity.onWorkDone(activity));
    }
}
