/*
 * When a preview sound finishes by itself, it clears the settings activity's playing flag,
 * restores the play image and releases the player. It reaches the activity through the
 * PlayButtonClickListener that created it.
 */
package com.melvinor.real.talking.clock;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final PlayButtonClickListener owner;

    PlaybackCompletionListener(final PlayButtonClickListener anOwner) {
        owner = anOwner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        owner.activity.playing = false;
        owner.activity.alarmPlayButton.setBackgroundResource(R.drawable.play_violet);
        mediaPlayer.release();
    }
}
