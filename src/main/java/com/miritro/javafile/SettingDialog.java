/*
 * Shows a list of actions for an audio file whose path is kept in a static field. The actions are:
 * set it as the default ringtone, alarm or notification sound, pick a contact, or share it.
 * showDialog fills the list from a string array resource. onItemClick maps each row position to
 * one action and then always dismisses the dialog. useToneAs first registers the file with
 * MediaStore and then makes the new entry the system default for the chosen sound type.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welsalor.finchsounds.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {
    private Dialog dialog;
    private Activity act;
    private String[] optionArray;
    /**
     * Static, so each new SettingDialog replaces the path used by every method here and by any
     * other code that reads SettingDialog.filePath.
     */
    public static String filePath;
    /**
     * Request code passed to startActivityForResult in contactRingtone; the activity's result
     * callback receives the same value.
     */
    public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;

    public SettingDialog(Activity act, String filePath) {
        this.act = act;
        SettingDialog.filePath = filePath;
        dialog = new Dialog(act);
        dialog.setTitle("Save As a");

    }

    public void showDialog() {
        dialog.setContentView(R.layout.layout_listview);
        ListView listView = dialog.findViewById(R.id.main_grid_view);
        optionArray = act.getResources().getStringArray(R.array.setting_dialog);
        // Rows appear in the resource array's order, and onItemClick depends on that order: 0
        // ringtone, 1 alarm, 2 notification, 3 contact, 4 share.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.parseColor("#ffffff"));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // useToneAs takes its flags as (ringtone, notification, alarm), so position 1 sets the
        // third flag (alarm) and position 2 sets the second (notification).
        switch (position) {
            case 0:
                useToneAs(true, false, false);
                break;
            case 1:
                useToneAs(false, false, true);
                break;
            case 2:
                useToneAs(false, true, false);
                break;
            case 3:

                contactRingtone();
                break;
            case 4:
                shareRingtone();
                break;
            default:
                break;
        }
        // Runs after every row, including positions above 4 that do nothing.
        dialog.dismiss();
    }

    public void shareRingtone() {
        File file = new File(filePath);
        Uri audioUri = Uri.fromFile(file);

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(android.content.Intent.EXTRA_STREAM, audioUri);
        act.startActivity(Intent.createChooser(share, "Share Via"));
    }

    public void contactRingtone() {

        Intent contactAdd = new Intent(Intent.ACTION_PICK);
        contactAdd.setType("vnd.android.cursor.dir/contact");
        // The chosen contact comes back to the activity's result handler under
        // CONTACT_CHOOSER_ACTIVITY_CODE; this class does nothing further with it.
        act.startActivityForResult(contactAdd, CONTACT_CHOOSER_ACTIVITY_CODE);
    }

    public void useToneAs(boolean isRington, boolean isNotification, boolean isAlarm) {
        File file = new File(filePath);
        // When the file is gone, nothing is inserted; only the path is logged and an error toast
        // is shown.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, "ring");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            // Artist gets a milliseconds-since-boot suffix, so each insert carries a different
            // value.
            values.put(MediaStore.Audio.Media.ARTIST, "tone" + SystemClock.elapsedRealtime());
            // All three type flags are stored as true whatever the caller chose; only the
            // setActualDefaultRingtoneUri call below depends on the arguments.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            // Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            final Uri newUri = act.getContentResolver().insert(uri, values);
            try {
                // Flags are tested in this order, so if several were true only the first would
                // apply; every caller here passes exactly one true.
                if (isRington) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_RINGTONE, newUri);
                    Log.i("ring_path", "" + file.getAbsolutePath());
                } else if (isNotification) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Log.i("notification_path", "" + file.getAbsolutePath());
                } else if (isAlarm) {
                    RingtoneManager.setActualDefaultRingtoneUri(act,
                            RingtoneManager.TYPE_ALARM, newUri);
                    Log.i("alarm_path", "" + file.getAbsolutePath());
                }

            } catch (Throwable t) {
                // A failure is shown in place of the "Set" toast below.
                t.printStackTrace();
                Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("file path", "" + file.getAbsolutePath());
            Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
        }
    }
}
