/*
 * Handles the alarm broadcast for the owning AfterTaskKillService. It points AlarmHelper at the
 * service's context and preferences, then acts on the announcement frequency code.
 */
package com.melvinor.real.talking.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvinor.util.AppUpdateHelper;

import java.util.Date;

class AlarmReceiver extends BroadcastReceiver {
	final AfterTaskKillService service;

	AlarmReceiver(AfterTaskKillService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Alarm Now Intent Received @ ======== " + new Date());
		int annFreq;
		// Must run before getAnnFreq and startAlarm, because AlarmHelper reads both statically.
		AlarmHelper.appContext = service.getApplicationContext();
		AlarmHelper.prefs = service.getSharedPreferences(service.getPackageName() + "_PREF", Context.MODE_PRIVATE);
		annFreq = AlarmHelper.getAnnFreq();
		// Code 7 keeps the device awake and opens MainActivity with ALARM_NOW; NEW_TASK is needed
		// to start an activity from a receiver. Code 6 only refreshes the widget. Any other code
		// announces the time and schedules the next alarm.
		if (annFreq == 7) {
			AppUpdateHelper.acquireWakeLock(context);
			AlarmHelper.startAlarm();
			MainActivity.alarmActive = true;
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("ALARM_NOW", true);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (annFreq != 6) {
			AlarmHelper.startAlarm();
			service.scheduleAlarm(false);
		}
		service.scheduleWidgetRefresh();
	}
}
