// Stand-in for the Google Mobile Ads SDK type InitializationStatus, for running this app in its
// host: it holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
