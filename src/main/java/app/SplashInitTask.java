package app;

import com.zentetro.openvpn.SplashActivity;

import util.helper;

/**
 * The splash screen's initialisation: makes the application context known to the app's helper,
 * then starts the splash worker.
 */
public class SplashInitTask implements Runnable {
    final SplashActivity activity;

    public SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the worker starts, so code the worker runs already finds the context in
        // place.
        helper.appContext = activity.getApplicationContext();
        SplashActivity.startWorker(activity);
    }
}
