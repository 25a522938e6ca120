// Stand-in for the Google Mobile Ads SDK type FullScreenContentCallback, for running this app in
// its host: every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
