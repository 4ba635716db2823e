/*
 * Stand-in for Facebook Audience Network's banner AdView: it reaches no ad service; a load shows a
 * plain banner label of the given size and tells the listener that it loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView implements Ad, Runnable {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // These sizes are in pixels here; the library's banner sizes are in dp.
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        setText("Facebook banner");
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) listener.onAdLoaded(this);
    }
}
