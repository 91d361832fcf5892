/*
 * An AsyncTask builds the fixed list of twelve tones, each pairing a raw resource id with a
 * display title. It hands these entries to the activity one at a time. The activity must implement
 * ResultLoadListner, because the constructor casts it to that type. A progress dialog appears as
 * soon as the task is constructed and closes when the background work ends. doInBackground
 * publishes each entry. onProgressUpdate forwards entries on the UI thread, and onPostExecute
 * dismisses the dialog.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welsalor.finchsounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

    private ProgressDialog dialog;
    private ResultLoadListner resultLoadListner;
    private static final String RINGTONE_TITLE_1 = "Finch Sound 1";
    private static final String RINGTONE_TITLE_2 = "Finch Sound 2";
    private static final String RINGTONE_TITLE_3 = "Finch Sound 3 ";
    private static final String RINGTONE_TITLE_4 = "Finch Sound 4";
    private static final String RINGTONE_TITLE_5 = "Finch Sound 5";
    private static final String RINGTONE_TITLE_6 = "Finch Sound 6";
    private static final String RINGTONE_TITLE_7 = "Finch Sound 7";
    private static final String RINGTONE_TITLE_8 = "Finch Sound 8";
    private static final String RINGTONE_TITLE_9 = "Finch Sound 9";
    private static final String RINGTONE_TITLE_10 = "Finch Sound 10";
    private static final String RINGTONE_TITLE_11 = "Finch Sound 11";
    private static final String RINGTONE_TITLE_12 = "Finch Sound 12";


    public LoadRingtonThread(Activity activity) {
        // A ClassCastException is thrown here if the activity does not implement
        // ResultLoadListner.
        resultLoadListner = (ResultLoadListner) activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        // The dialog is shown in the constructor, before execute, so a task that is created but
        // never executed leaves it on screen.
        dialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        List<RingtoneDetails> details = getRingtoneDetails();
        // Each publishProgress call carries one entry, so the listener gets a one-element array
        // per tone, in list order from 1 to 12.
        for (int i = 0, length = details.size(); i < length; i++) {
            publishProgress(details.get(i));
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(RingtoneDetails... values) {
        // Runs on the UI thread, so the listener can update views directly with each entry.
        resultLoadListner.onResultLoad(values);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Dismissal is guarded by isShowing, so a dialog that is already closed is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    /**
     * List order is the order in which tones are published; adding a tone needs a raw resource, a
     * title constant and a matching block here.
     */
    public List<RingtoneDetails> getRingtoneDetails() {
        List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
        RingtoneDetails ringtone_1 = new RingtoneDetails();
        ringtone_1.setRingtoneid(R.raw.ringtone_1);
        ringtone_1.setTitle(RINGTONE_TITLE_1);
        details.add(ringtone_1);
        RingtoneDetails ringtone_2 = new RingtoneDetails();
        ringtone_2.setRingtoneid(R.raw.ringtone_2);
        ringtone_2.setTitle(RINGTONE_TITLE_2);
        details.add(ringtone_2);
        RingtoneDetails ringtone_3 = new RingtoneDetails();
        ringtone_3.setRingtoneid(R.raw.ringtone_3);
        ringtone_3.setTitle(RINGTONE_TITLE_3);
        details.add(ringtone_3);
        RingtoneDetails ringtone_4 = new RingtoneDetails();
        ringtone_4.setRingtoneid(R.raw.ringtone_4);
        ringtone_4.setTitle(RINGTONE_TITLE_4);
        details.add(ringtone_4);
        RingtoneDetails ringtone_5 = new RingtoneDetails();
        ringtone_5.setRingtoneid(R.raw.ringtone_5);
        ringtone_5.setTitle(RINGTONE_TITLE_5);
        details.add(ringtone_5);
        RingtoneDetails ringtone_6 = new RingtoneDetails();
        ringtone_6.setRingtoneid(R.raw.ringtone_6);
        ringtone_6.setTitle(RINGTONE_TITLE_6);
        details.add(ringtone_6);
        RingtoneDetails ringtone_7 = new RingtoneDetails();
        ringtone_7.setRingtoneid(R.raw.ringtone_7);
        ringtone_7.setTitle(RINGTONE_TITLE_7);
        details.add(ringtone_7);
        RingtoneDetails ringtone_8 = new RingtoneDetails();
        ringtone_8.setRingtoneid(R.raw.ringtone_8);
        ringtone_8.setTitle(RINGTONE_TITLE_8);
        details.add(ringtone_8);
        RingtoneDetails ringtone_9 = new RingtoneDetails();
        ringtone_9.setRingtoneid(R.raw.ringtone_9);
        ringtone_9.setTitle(RINGTONE_TITLE_9);
        details.add(ringtone_9);
        RingtoneDetails ringtone_10 = new RingtoneDetails();
        ringtone_10.setRingtoneid(R.raw.ringtone_10);
        ringtone_10.setTitle(RINGTONE_TITLE_10);
        details.add(ringtone_10);
        RingtoneDetails ringtone_11 = new RingtoneDetails();
        ringtone_11.setRingtoneid(R.raw.ringtone_11);
        ringtone_11.setTitle(RINGTONE_TITLE_11);
        details.add(ringtone_11);
        RingtoneDetails ringtone_12 = new RingtoneDetails();
        ringtone_12.setRingtoneid(R.raw.ringtone_12);
        ringtone_12.setTitle(RINGTONE_TITLE_12);
        details.add(ringtone_12);

        return details;
    }
}
