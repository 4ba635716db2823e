/*
 * Reloads the Facebook interstitial held in SettingsActivity's static field as soon as a shown one
 * is dismissed. The other callbacks are empty.
 */
package com.melvinor.real.talking.clock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SettingsInterstitialListener implements InterstitialAdListener {

    private final SettingsActivity activity;

    SettingsInterstitialListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // MainItemClickListener fills this static field from MainActivity before starting the
        // settings screen. So this reloads the ad object that MainActivity shares.
        SettingsActivity.facebookInterstitial.loadAd();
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
