/*
 * Calls SettingsActivity.loadAdMobAd every time an AdMob interstitial closes, so a new ad is
 * requested right after the previous one is dismissed.
 */
package com.melvinor.real.talking.clock;

import com.google.android.gms.ads.AdListener;

class SettingsAdClosedListener extends AdListener {

    private final SettingsActivity activity;

    SettingsAdClosedListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdMobAd();
    }
}
