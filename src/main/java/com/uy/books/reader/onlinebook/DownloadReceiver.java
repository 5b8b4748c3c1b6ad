package com.uy.books.reader.onlinebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uy.books.reader.R;

/**
 * On a download-complete broadcast for the screen's own book, switches the details screen to Read
 * and records the delivered file path.
 */
final class DownloadReceiver extends BroadcastReceiver {

	final OnlineBooksActivity activity;
	
	DownloadReceiver(OnlineBooksActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("download.file.complete")
				&& activity.book.filePath.equals(intent.getStringExtra("FilePath"))){
			activity.actionButton.setText(R.string.read);
			activity.fileExists = true;
			activity.book.filePath = intent.getStringExtra("FilePath");
			// For an ordered broadcast, this stops delivery to lower-priority receivers.
			this.abortBroadcast();
		}
	}
}
