package com.melvinor.real.talking.clock;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener that reloads the AdMob ad when closed.
 */
class SettingsBannerAdClosedListener extends AdListener {

    private final SettingsActivity activity;

    SettingsBannerAdClosedListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdMobAd();
    }
}
