/*
 * Replaces the AdMob banner with a Facebook Audience Network banner when the AdMob banner fails to
 * load. The listener holds the AdMob view, the layout that hosts the replacement, and the activity
 * that supplies the placement id. On failure it builds a 320x50 banner, adds it to the layout,
 * starts its load, hides the AdMob view and raises the layout.
 */
package com.melvinor.real.talking.clock;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdMobFailureListener extends AdListener {

    private final AdView adView;
    private final RelativeLayout bannerLayout;
    private final MainActivity activity;

    AdMobFailureListener
            (
                    final MainActivity aActivity,
                    final RelativeLayout aBannerLayout,
                    final AdView anAdView
            ) {
        activity = aActivity;
        bannerLayout = aBannerLayout;
        adView = anAdView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is not read, so every failure reason takes the same fallback, and each failure
        // creates and adds another banner view.
        com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView
                (
                        activity, MainActivity.facebookBannerId, AdSize.BANNER_320_50
                );
        bannerLayout.addView(facebookBanner);
        facebookBanner.loadAd();
        // GONE, not INVISIBLE, so the failed AdMob view gives up its space in the layout.
        adView.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.bringToFront();
    }
}
