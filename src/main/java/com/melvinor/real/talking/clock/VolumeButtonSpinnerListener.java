/*
 * Ignores selection changes on the volume button action spinner; SaveClickListener reads the
 * selected index on save as VOL_BTN_ACTION.
 */
package com.melvinor.real.talking.clock;

import android.view.View;
import android.widget.AdapterView;

class VolumeButtonSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SettingsActivity settingsActivity;

	VolumeButtonSpinnerListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
