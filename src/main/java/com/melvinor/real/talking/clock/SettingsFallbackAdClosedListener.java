package com.melvinor.real.talking.clock;

import com.google.android.gms.ads.AdListener;

/**
 * Loads a fresh AdMob interstitial when one shown in place of a Facebook one closes.
 */
class SettingsFallbackAdClosedListener extends AdListener {

    private final SettingsActivity activity;

    SettingsFallbackAdClosedListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onAdClosed() {
        // A shown interstitial can't be shown again, so a fresh one is loaded.
        activity.loadAdMobAd();
    }
}
