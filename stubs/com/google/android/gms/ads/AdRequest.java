/*
 * Stand-in for AdMob's AdRequest (the ad service is not reached here): a plain request.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
