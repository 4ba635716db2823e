/*
 * Saves every control on the settings screen to the app's private preferences. It then tells
 * AfterTaskKillService to stop or start alarms, shows an interstitial ad and closes the activity.
 */
package com.melvinor.real.talking.clock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	SaveClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences prefs = settingsActivity.getSharedPreferences(settingsActivity.getPackageName() + "_PREF", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		// Maps the checked frequency button to codes 1 to 7 in button order: five timed choices,
		// then none, then custom. If no listed button is checked, the code stays 1.
		int checkedRadioButtonId = settingsActivity.annFreqGroup.getCheckedRadioButtonId();
		int annFreq = 1;
		if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_5).getId())
			annFreq = 1;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_10).getId())
			annFreq = 2;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_15).getId())
			annFreq = 3;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_30).getId())
			annFreq = 4;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_60).getId())
			annFreq = 5;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_no).getId())
			annFreq = 6;
		else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_freq_custom).getId())
			annFreq = 7;
		edit.putInt("ANN_FREQ", annFreq);

		// The custom hour and minute are stored only for code 7, so other choices keep any earlier
		// custom time.
		if (annFreq == 7) {
			edit.putInt("ALARM_CUSTOM_HOUR", settingsActivity.alarmHour);
			edit.putInt("ALARM_CUSTOM_MIN", settingsActivity.alarmMinute);
		}
		// SNOOZE_MIN is written only when one of its two buttons is checked; otherwise the stored
		// value stays.
		checkedRadioButtonId = settingsActivity.snoozeGroup.getCheckedRadioButtonId();
		if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_snooze_5).getId()) {
			edit.putInt("SNOOZE_MIN", 5);
		} else if (checkedRadioButtonId == settingsActivity.findViewById(R.id.radio_snooze_10).getId()) {
			edit.putInt("SNOOZE_MIN", 10);
		}
		edit.putString("ALARM_TEXT", settingsActivity.alarmNameEdit.getEditableText().toString());
		edit.putBoolean("IS_VIBRATE_CHECKED", settingsActivity.vibrateCheckBox.isChecked());
		edit.putBoolean("IS_NOTIF_CHECKED", settingsActivity.notifCheckBox.isChecked());
		// An ArrayAdapter reports each item's position as its id, so these are list indexes that
		// SettingsActivity later passes to setSelection.
		edit.putInt("ALARM_ID", (int) settingsActivity.alarmSpinner.getSelectedItemId());
		edit.putInt("WIDGET_BACK", (int) settingsActivity.bgColorSpinner.getSelectedItemId());
		edit.putInt("VOL_BTN_ACTION", (int) settingsActivity.volBtnSpinner.getSelectedItemId());
		edit.putInt("FONT_STYLE", (int) settingsActivity.fontStyleSpinner.getSelectedItemId());
		// commit writes synchronously, so the values are stored before the service is started
		// below.
		edit.commit();

		// Stops any alarm preview before the screen closes.
		settingsActivity.stopSound();
		// Code 6 sends STOP_ALARM and every other code sends START_ALARM. From Android O onward,
		// the service must be started with startForegroundService.
		if (annFreq == 6) {
			final Intent service = new Intent(settingsActivity.getApplicationContext(), AfterTaskKillService.class);
			service.putExtra("ACTION", "STOP_ALARM");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	  			settingsActivity.startForegroundService(service);
	  		} else {
	  			settingsActivity.startService(service);
	  		}
		} else {
			final Intent service = new Intent(settingsActivity.getApplicationContext(), AfterTaskKillService.class);
			service.putExtra("ACTION", "START_ALARM");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	  			settingsActivity.startForegroundService(service);
	  		} else {
	  			settingsActivity.startService(service);
	  		}
		}
		settingsActivity.showInterstitialAd();
		settingsActivity.finish();
	}

}
