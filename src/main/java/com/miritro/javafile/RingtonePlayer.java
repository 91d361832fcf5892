/*
 * Plays one raw resource through a fresh MediaPlayer on each call, so repeated calls overlap
 * rather than restart a single player.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays the raw resource ringtoneId once.
 */
public class RingtonePlayer {
    private int ringtoneId;
    private Activity activity;

    public RingtonePlayer(int ringtoneId, Activity activity) {
        this.ringtoneId = ringtoneId;
        this.activity = activity;
    }

    public void startPlaying() {
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneId);
        // Releasing on completion frees each player once it finishes, since no reference to it is
        // kept.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }
}
