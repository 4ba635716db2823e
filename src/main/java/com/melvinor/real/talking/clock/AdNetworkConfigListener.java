/*
 * Applies a remote ad configuration to MainActivity's static ad switches. The first parameter
 * names the network and is accepted only if its upper-cased form appears in the activity's
 * adNetworks. The second and third parameters become the AdMob and Facebook back-ad flags. Null,
 * empty or unknown input keeps the previous values, and the resulting values are printed in every
 * case.
 */
package com.melvinor.real.talking.clock;

import java.util.Locale;

import com.melvinor.util.UpdateCallback;

class AdNetworkConfigListener implements UpdateCallback {

    private final MainActivity activity;

    AdNetworkConfigListener(final MainActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onResult(String[] params) {
        if(params != null && params.length != 0) {
            if (activity.adNetworks.contains(params[0].toUpperCase(Locale.ENGLISH))){
                MainActivity.adNetwork = params[0].toUpperCase(Locale.ENGLISH);
                // An accepted name needs at least three entries. Boolean.valueOf gives true only
                // for "true" in any letter case, so any other text gives false.
                MainActivity.showBackAdAdmob = Boolean.valueOf(params[1]);
                MainActivity.showBackAdFan = Boolean.valueOf(params[2]);
            }
        }
        System.out.println(
                "AD_NETWORK === "+ MainActivity.adNetwork+", SHOW_BACK_AD_ADMOB == "+MainActivity.showBackAdAdmob+", SHOW_BACK_AD_FAN == "+MainActivity.showBackAdFan);
    }
}
