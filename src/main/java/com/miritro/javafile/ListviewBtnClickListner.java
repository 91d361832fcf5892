package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.welsalor.finchsounds.R;

/**
 * One listener per list row. ringtoneId is a raw resource id, passed both to the player and to
 * the downloader.
 */
public class ListviewBtnClickListner implements View.OnClickListener {
    private RingtonePlayer player;
    int position;
    Activity activity;
    int ringtoneId;

    public ListviewBtnClickListner(int ringtoneId, int position, Activity activity) {
        this.position = position;
        this.activity = activity;
        this.ringtoneId = ringtoneId;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both row buttons by view id. Any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_play1:
                player = new RingtonePlayer(ringtoneId, activity);
                player.startPlaying();
                break;
            case R.id.btn_setting1:
                new FileDownloader(activity, ringtoneId).startDownload();
                break;
            default:
                break;
        }
    }
}
