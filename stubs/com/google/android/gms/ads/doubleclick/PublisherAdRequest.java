// Stand-in for the Google Mobile Ads SDK type PublisherAdRequest, for running this app in its
// host: a request carries no data here.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    PublisherAdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
