/*
 * Handles the mobile ads SDK's initialization-complete callback by doing nothing; the constructor
 * also discards the MainActivity it is given.
 */
package com.jalvira.bdsaver;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {

    AdInitListener(MainActivity mainActivity)
    {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initStatus) {

    }
}
