/*
 * Toggles a preview of the alarm sound chosen in the settings spinner. The activity's playing flag
 * holds the state, and the button swaps between stop and play images. PlaybackCompletionListener
 * resets the flag and image when a sound ends by itself.
 */
package com.melvinor.real.talking.clock;

import android.media.MediaPlayer;
import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    PlayButtonClickListener(final SettingsActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.playing) {
            activity.playing = true;
            activity.alarmPlayButton.setBackgroundResource(R.drawable.stop_violet);
            // Resource name comes from the spinner's item id. For example, id 3 plays raw resource
            // a_3.
            String soundName = "a_" + activity.alarmSpinner.getSelectedItemId();
            // MediaPlayer.create returns null if the resource cannot be found or prepared, and
            // start needs a non-null player.
            activity.mediaPlayer = MediaPlayer.create(
                    activity.getApplicationContext(), activity.getResources()
                            .getIdentifier(soundName, "raw", activity.getPackageName()));
            activity.mediaPlayer.start();
            activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        } else {
            activity.playing = false;
            activity.stopSound();
            activity.alarmPlayButton.setBackgroundResource(R.drawable.play_violet);
        }
    }
}
