// Stand-in for the Google Mobile Ads SDK type MobileAds, for running this app in its host:
// initialization completes at once, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context ctx, final OnInitializationCompleteListener l) {
        // Unlike the SDK, the status holds no adapter states.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }
}
