package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd: one ad that NativeAdsManager hands
 * out, which only a test's fill gives the app.
 */
public class NativeAd {

    /**
     * Does nothing in this stub, unlike the SDK, which detaches the ad's interaction tracking from
     * its view.
     */
    public void unregisterView() {
    }
}
