package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.welsalor.finchsounds.R;

/**
 * One listener per list row. url is a raw resource id, passed both to the player and to the
 * downloader.
 */
public class ListviewBtnClickListner implements View.OnClickListener {
    private RingtonePlayer player;
    int position;
    Activity activity;
    int url;

    public ListviewBtnClickListner(int url, int position, Activity activity) {
        this.position = position;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both row buttons by view id. Any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_play1:
                player = new RingtonePlayer(url, activity);
                player.startPlaying();
                break;
            case R.id.btn_setting1:
                FileDownloader fdwnloader = new FileDownloader(activity, url);
                fdwnloader.startDownload();
                break;
            default:
                break;
        }
    }
}
