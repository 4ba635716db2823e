/*
 * Reverses the banner fallback. When the Facebook banner reports an error, it requests a new AdMob
 * banner, hides the layout holding the Facebook view and brings the AdMob view forward. Load,
 * click and impression events arrive but do nothing.
 */
package com.melvinor.real.talking.clock;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class FanBannerErrorListener implements AdListener {

    private final MainActivity activity;
    private final AdView adView;
    private final RelativeLayout bannerLayout;

    FanBannerErrorListener
            (
                    final MainActivity aActivity,
                    final AdView anAdView, final RelativeLayout aBannerLayout
            )
    {
        activity = aActivity;
        adView = anAdView;
        bannerLayout = aBannerLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The request carries no extras. The AdMob view is made visible at once, not when its load
        // completes.
        adView.loadAd(new AdRequest.Builder().build());
        bannerLayout.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
        adView.bringToFront();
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
