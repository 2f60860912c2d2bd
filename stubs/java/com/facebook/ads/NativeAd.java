package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd. The stand-in loader never fills, so
 * no instance is ever handed to the app.
 */
public class NativeAd {

    public void unregisterView() {
    }
}
