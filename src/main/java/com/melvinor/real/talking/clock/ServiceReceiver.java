/*
 * Forwards every broadcast it receives to the service's widget refresh scheduling, ignoring the
 * intent's contents.
 */
package com.melvinor.real.talking.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceReceiver extends BroadcastReceiver {
	final AfterTaskKillService service;

	ServiceReceiver(AfterTaskKillService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.scheduleWidgetRefresh();
	}
}
