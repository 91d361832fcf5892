/*
 * Copies a packaged raw sound resource to a new .mp3 file in the external storage root on a worker
 * thread, while a progress dialog reports the bytes copied. startDownload builds the dialog on the
 * calling thread first, then starts the thread that runs downloadFile. The worker reads the
 * resource length to set the bar's maximum and copies the resource in 1 KB chunks. After each
 * chunk it posts a progress update to the UI thread. On success it dismisses the dialog and opens
 * SettingDialog with the new file path; on any exception it calls showError instead.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalor.finchsounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

	/**
	 * Running byte count, written by the worker thread and read by the runnables it posts to the
	 * UI thread after each chunk.
	 */
	int downloadedSize = 0;
	int totalSize = 0;

	TextView currentValue;
	ProgressBar progressBar;
	Dialog dialog;

	String localStoreFilePath;
	String downloadedFileName;
	Activity activity;
	int dwnload_file_id;

	/**
	 * Only stores its arguments; nothing is shown or copied until startDownload is called.
	 */
	public FileDownloader(Activity context, int file_id) {
		this.activity = context;
		this.dwnload_file_id = file_id;
	}

	public void startDownload() {
		// showProgress runs before the thread starts, so dialog, progressBar and currentValue are
		// already assigned when the worker's posted runnables use them.
		showProgress(dwnload_file_id);

		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadFile();
			}
		}).start();
	}

	void downloadFile() {
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			// generate unique file name
			downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";

			// The name built above is "tone" plus milliseconds since boot, for example
			// tone5234871.mp3, so successive copies get different names.
			File file = new File(SDCardRoot, downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			fileOutput = new FileOutputStream(file);

			// get the inputstream
			inputStream = activity.getResources()
					.openRawResource(dwnload_file_id);

			// A second, descriptor-based open of the same resource supplies the total length,
			// which the InputStream does not report; the descriptor is closed right after.
			AssetFileDescriptor sampleFD = activity.getResources()
					.openRawResourceFd(dwnload_file_id);

			totalSize = (int) sampleFD.getLength();
			sampleFD.close();
			// View changes are posted with runOnUiThread because Android views may only be touched
			// from the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressBar.setMax(totalSize);
				}
			});
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(downloadedSize);
						// The float cast keeps the division from truncating to 0; for example,
						// 51200 of 204800 bytes gives 25.0 and the text "Downloaded 50KB / 200KB
						// (25%)".
						float per = ((float) downloadedSize / totalSize) * 100;
						currentValue.setText("Downloaded "
								+ (downloadedSize / 1024) + "KB / "
								+ (totalSize / 1024) + "KB (" + (int) per
								+ "%)");
					}
				});

			}
			// close the output stream when complete //
			fileOutput.close();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					new SettingDialog(activity, localStoreFilePath).showDialog();
				}
			});

		} catch (final Exception e) {
			// Every exception from the copy ends up here, including a missing resource or an
			// unwritable storage root, and the dialog is then closed by showError.
			showError("Error : Please check your internet connection " + e);

		} finally {
			// Both streams are closed on the error path too; closing the output twice is harmless.
			try {
				if (fileOutput != null) {
					fileOutput.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The progress dialog is not cancelable, so a failed copy must close it here.
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	void showProgress(final int file_id) {

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		// Not cancelable, so the dialog stays until the copy finishes or fails and dismisses it.
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.tv1)).setText("Downloading... ");
		currentValue = dialog.findViewById(R.id.cur_pg_tv);
		currentValue.setText("Starting download...");
				dialog.show();

		progressBar = dialog.findViewById(R.id.progress_bar);
		progressBar.setProgress(0);
		progressBar.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.green_progress));
	}

}
