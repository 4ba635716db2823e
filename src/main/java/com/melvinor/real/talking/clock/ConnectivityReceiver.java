/*
 * Asks the main activity to set up ads when any registered broadcast arrives, but only if a
 * network is available and the app is not premium.
 */
package com.melvinor.real.talking.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvinor.util.AppUpdateHelper;

class ConnectivityReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	ConnectivityReceiver(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppUpdateHelper.isNetworkAvailable(mainActivity.getApplicationContext()) && !AppUpdateHelper.isPremium(mainActivity.getApplicationContext())) {
			mainActivity.setupAds();
		}
	}
}
