/*
 * Shows the bundled ringtones in a list that a background loader fills in batches through
 * onResultLoad, with one click listener per row handling both its Play and its Set button. Once
 * the set flow has picked a contact, onActivityResult writes the saved file's URI as that
 * contact's custom ringtone.
 */
package com.welsalor.finchsounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

import java.io.File;

/**
 * Lists the bundled ringtones, each row with a Play and a Set button, and sets a picked contact's
 * ringtone to the file that SettingDialog saved.
 */
public class MainActivity extends Activity implements ResultLoadListner {
    private ArrayAdapter<RingtoneDetails> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        // getView is overridden because each row holds a title and two buttons, not the single
        // TextView that the plain adapter fills from toString.
        adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.layout_listview_row) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the title and both listeners below must be set again on
                // every call.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.layout_listview_row, parent, false);
                RingtoneDetails ringtone = getItem(position);
                ((TextView) row.findViewById(R.id.ringtone_title)).setText(ringtone.getTitle());
                // A fresh listener is bound each time so that a recycled row's buttons act on the
                // ringtone at the current position.
                ListviewBtnClickListner listner = new ListviewBtnClickListner(ringtone.getRingtoneid(),
                        position, MainActivity.this);
                row.findViewById(R.id.btn_play1).setOnClickListener(listner);
                row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
                return row;
            }
        };
        ((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
        // The load starts only after the adapter exists, because results arrive through
        // onResultLoad and are added to it.
        new LoadRingtonThread(this).execute();
    }

    @Override
    public void onResultLoad(RingtoneDetails... values) {
        adapter.addAll(values);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
            ContentValues values = new ContentValues();
            // The path comes from static state left by the last save, so it names whichever file
            // was saved most recently.
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                    Uri.fromFile(new File(SettingDialog.filePath)).toString());
            getContentResolver().update(data.getData(), values, null, null);
            Toast.makeText(this, "Set", Toast.LENGTH_SHORT).show();
        }
    }
}
