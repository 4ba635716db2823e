/*
 * Makes the main screen's seek bar act as a two-way trigger. Releasing it near either end starts
 * the alarm service with a different flag.
 */
package com.melvinor.real.talking.clock;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity mainActivity;

	SeekBarListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snap back to the middle unless dragged to either end
		if (seekBar.getProgress() >= 5 && seekBar.getProgress() <= 95) {
			seekBar.setProgress(50);
		}
		// Below 5 passes true and above 95 passes false. For example, a release at 60 resets to
		// 50, so neither check fires.
		if (seekBar.getProgress() < 5) {
			mainActivity.startAlarmService(true);
		}
		if (seekBar.getProgress() > 95) {
			mainActivity.startAlarmService(false);
		}
	}
}
