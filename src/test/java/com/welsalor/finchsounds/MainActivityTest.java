/*
 * Robolectric tests that drive MainActivity through its real list, buttons and dialogs, checking
 * the loaded titles, playback, saving a tone and applying it as ringtone, alarm, notification
 * sound or contact ringtone, or sharing it. Loading and saving run off the main thread, so the
 * helpers poll with waitFor, which idles the main looper between checks to deliver posted results.
 * The saved path is read back from SettingDialog.filePath, shared static state that each save
 * overwrites.
 */
package com.welsalor.finchsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the main looper each
     * round so background results reach the UI, then fails if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.main_grid_view);
        // Twelve rows mean the loader has published every bundled ringtone.
        waitFor(() -> list.getAdapter().getCount() == 12);
        return activity;
    }

    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.main_grid_view);
        // Builds a fresh row with no recycled view, so clicks reach listeners bound for that
        // position.
        return list.getAdapter().getView(position, null, list);
    }

    private static int rawId(Activity activity, int position) {
        // Raw resources are looked up by name, so position 4 maps to ringtone_5.
        return activity.getResources().getIdentifier("ringtone_" + (position + 1), "raw",
                activity.getPackageName());
    }

    /** Clicks Set on a row and waits for the "Save As a" dialog; answers its list of options. */
    private static ListView saveAs(Activity activity, int position) throws InterruptedException {
        row(activity, position).findViewById(R.id.btn_setting1).performClick();
        // The latest dialog right after the click is the progress dialog, which must be closed by
        // the time the options appear.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Save As a".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
        assertFalse(progress.isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
    }

    private static ShadowContentResolver resolver(Activity activity) {
        return shadowOf(activity.getContentResolver());
    }

    @Test
    public void startListsTheTwelveRingtonesInOrder() throws InterruptedException {
        MainActivity activity = start();
        // The dialog shown first during startup must be closed once loading is done.
        waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
        for (int i = 0; i < 12; i++) {
            TextView title = row(activity, i).findViewById(R.id.ringtone_title);
            // Titles count from 1; only the third, at index 2, expects a trailing space.
            assertEquals("Finch Sound " + (i + 1) + (i == 2 ? " " : ""), title.getText().toString());
        }
    }

    @Test
    public void playStartsThatRowsTone() throws InterruptedException {
        // Giving every source a duration lets the shadow player be created and started; the create
        // listener collects each player made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = start();

        row(activity, 4).findViewById(R.id.btn_play1).performClick();

        assertEquals(1, players.size());
        assertEquals(rawId(activity, 4), players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void setSavesTheToneAndMakesItTheChosenDefault() throws Exception {
        MainActivity activity = start();
        ListView options = saveAs(activity, 1);

        File saved = new File(SettingDialog.filePath);
        // The copy must be a toneN.mp3 file with exactly the raw resource's byte length.
        assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
        assertEquals(activity.getResources().openRawResourceFd(rawId(activity, 1)).getLength(),
                saved.length());
        String[] names = {"Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share"};
        assertEquals(names.length, options.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], options.getAdapter().getItem(i));
        }

        // Resetting the id counter fixes the expected row ids: the insert at index i is expected
        // at its URI plus i+1, so Alarm at index 1 expects /2.
        resolver(activity).setNextDatabaseIdForInserts(0);
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT,
                Settings.System.NOTIFICATION_SOUND};
        for (int i = 0; i < settings.length; i++) {
            // Clicking option i must add the i-th insert, whose data column is the saved path, and
            // store the resulting row URI in the matching system setting.
            options.performItemClick(null, i, i);
            ShadowContentResolver.InsertStatement insert = resolver(activity).getInsertStatements().get(i);
            assertEquals(saved.getAbsolutePath(),
                    insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(insert.getUri() + "/" + (i + 1),
                    Settings.System.getString(activity.getContentResolver(), settings[i]));
        }
        assertEquals("Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCopyClosesTheProgressDialogAndSaysSo() throws InterruptedException {
        MainActivity activity = start();
        // Deleting the external storage directory makes the copy into it fail.
        assertTrue(Environment.getExternalStorageDirectory().delete());

        row(activity, 0).findViewById(R.id.btn_setting1).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        // The error path must still dismiss the progress dialog rather than leave it showing.
        assertFalse(progress.isShowing());
    }

    @Test
    public void contactRingtoneSetsThePickedContactsRingtone() throws InterruptedException {
        MainActivity activity = start();
        saveAs(activity, 0).performItemClick(null, 3, 3);

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick must update nothing, matching MainActivity's RESULT_OK check.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(resolver(activity).getUpdateStatements().isEmpty());

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // An OK result carrying a contact URI must update exactly that contact with the saved
        // file's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowContentResolver.UpdateStatement update = resolver(activity).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
                update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void shareOffersTheSavedFile() throws InterruptedException {
        MainActivity activity = start();
        saveAs(activity, 2).performItemClick(null, 4, 4);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which carries the saved file as its stream.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(new File(SettingDialog.filePath)),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingFileIsReportedAndNothingIsInserted() throws InterruptedException {
        MainActivity activity = start();
        ListView options = saveAs(activity, 0);
        // Removing the saved file before choosing Ringtone must yield the error toast and no
        // MediaStore insert.
        assertTrue(new File(SettingDialog.filePath).delete());

        options.performItemClick(null, 0, 0);

        assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
        assertTrue(resolver(activity).getInsertStatements().isEmpty());
    }
}
