/*
 * Stand-in for Facebook Audience Network's InterstitialAd: it reaches no ad service; a load
 * succeeds, and a loaded ad shows once, after which the dismissal goes to the listener set at that
 * time.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad, Runnable {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        loaded = true;
        // The listener hears at once, inside loadAd; the library reports a load later.
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        System.out.println("Facebook interstitial shown: " + placementId);
        if (listener != null) listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) listener.onInterstitialDismissed(this);
    }
}
