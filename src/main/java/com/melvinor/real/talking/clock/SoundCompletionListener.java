/*
 * Advances AlarmHelper's announcement queue each time a clip finishes. It releases the finished
 * player and clears soundPlaying, so playSound accepts the next index.
 */
package com.melvinor.real.talking.clock;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		AlarmHelper.soundIndex++;
		mediaPlayer.release();
		AlarmHelper.soundPlaying = false;
		if (AlarmHelper.soundIndex < AlarmHelper.soundQueue.size()) {
			AlarmHelper.playSound(AlarmHelper.soundIndex);
		} else {
			// A custom alarm repeats the announcement before snoozing
			if (AlarmHelper.getAnnFreq() == 7) {
				// Restarts happen while repeatCount is 0 to 3, so the queue plays five times
				// before the alarm service starts with true.
				if (AlarmHelper.repeatCount < 4) {
					AlarmHelper.soundIndex = 0;
					AlarmHelper.repeatCount++;
					AlarmHelper.playSound(0);
				} else {
					AlarmHelper.alarmActive = false;
					((MainActivity) AlarmHelper.mainActivity).startAlarmService(true);
				}
			} else {
				AlarmHelper.alarmActive = false;
			}
		}
	}
}
