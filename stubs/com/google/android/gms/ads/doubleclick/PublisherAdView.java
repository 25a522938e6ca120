// Stand-in for the Google Mobile Ads SDK type PublisherAdView, for running this app in its host:
// a plain view that turns light grey once an ad is "loaded".
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... sizes) {
        if (sizes != null && sizes.length > 0) {
            setMinimumHeight((int) (sizes[0].getHeight() * getResources().getDisplayMetrics().density));
        }
    }

    /**
     * Unlike the SDK, no ad is fetched or drawn.
     */
    public void loadAd(PublisherAdRequest request) {
        setBackgroundColor(Color.LTGRAY);
    }
}
