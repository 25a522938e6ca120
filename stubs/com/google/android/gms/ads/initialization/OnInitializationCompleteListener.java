// Stand-in for the Google Mobile Ads SDK type OnInitializationCompleteListener, for running this
// app in its host.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
