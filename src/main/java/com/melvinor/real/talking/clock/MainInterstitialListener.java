/*
 * Keeps MainActivity's Facebook interstitial ready for reuse: after a shown interstitial is
 * dismissed, it starts loading the next one on the same object. Display, error, load, click and
 * impression events do nothing, so a failed load is not retried here.
 */
package com.melvinor.real.talking.clock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MainInterstitialListener implements InterstitialAdListener {

    private final MainActivity activity;

    MainInterstitialListener(final MainActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.facebookInterstitial.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
