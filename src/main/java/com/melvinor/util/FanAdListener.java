/*
 * Interstitial ad listener that logs load success and errors, and on dismissal reloads
 * AppUpdateHelper.interstitialAd for the next showing and then calls AppUpdateHelper.adCallback.
 * Both static fields must be assigned before a dismissal arrives.
 */
package com.melvinor.util;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FanAdListener implements InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
        System.out.println("ERROR - FAN AD LOAD ====== " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        System.out.println("======  FAN AD LOADED - OK ======");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AppUpdateHelper.interstitialAd.loadAd();
        AppUpdateHelper.adCallback.onAdDismissed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }
}
