package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAdsManager, an ad service that is not
 * rebuilt here: every request ends with no fill, so loadAds() reports onAdError and the app shows
 * its content without ads. Only a test's own call to hold() makes the requests wait instead, until
 * its fill(count) answers each with up to count ads.
 */
public class NativeAdsManager {
    private static List<NativeAdsManager> held;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    /**
     * The placement ID is ignored here, unlike the SDK, which requests ads for it.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.numAdsRequested = numAdsRequested;
    }

    public static void hold() {
        held = new ArrayList<>();
    }

    public static void fill(int count) {
        List<NativeAdsManager> answered = held;
        held = null;
        for (NativeAdsManager manager : answered) {
            while (manager.ads.size() < Math.min(count, manager.numAdsRequested)) {
                manager.ads.add(new NativeAd());
            }
            manager.listener.onAdsLoaded();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        if (held != null) {
            held.add(this);
        } else if (listener != null) {
            listener.onAdError(new AdError());
        }
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }
}
