/*
 * Stand-in for AdMob's InterstitialAd: it reaches no ad service; a load succeeds, and a loaded ad
 * shows once, after which the close goes to the listener set at that time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Runnable {
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        // The ad is loaded at once and onAdLoaded is never called, unlike the library, which calls
        // it.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        System.out.println("AdMob interstitial shown: " + adUnitId);
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) listener.onAdClosed();
    }
}
