package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAdView: renders an ad as an empty view.
 */
public class NativeAdView {

    /**
     * Always an empty view here; the SDK renders the ad's content.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
