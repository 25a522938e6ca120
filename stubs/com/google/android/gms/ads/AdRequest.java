// Stand-in for the Google Mobile Ads SDK type AdRequest, for running this app in its host:
// a request carries no data here.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
