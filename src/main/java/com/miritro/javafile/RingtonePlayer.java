package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays the raw resource url once.
 */
public class RingtonePlayer {
    private int url;
    private Activity activity;

    public RingtonePlayer(int url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public void startPlaying() {
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, url);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }
}
