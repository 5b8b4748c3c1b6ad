/*
 * Handles the details screen's main button: it opens the local book when one was found, otherwise
 * it starts a DownloadTask for the book's URL.
 */
package com.uy.books.reader.onlinebook;

import android.content.Intent;
import android.view.View;

import com.uy.books.reader.BookDetailsActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.download.DownloadTask;

import java.io.File;

final class ReadClickListener implements View.OnClickListener {

	final OnlineBooksActivity activity;
	
	ReadClickListener(OnlineBooksActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//下载或者阅读
		if(activity.fileExists){
			File localFile = new File(activity.book.filePath);
			// The file is checked again because it can be removed after the screen recorded it; a
			// missing file gives a toast instead.
			if (localFile.exists()) {
				final Intent intent = new Intent();
				intent.setClass(activity, BookDetailsActivity.class);
				intent.putExtra("path", activity.book.filePath);
				activity.startActivity(intent);
			} else {
				ToastHelper.showResourceToast(R.string.no_file_found,
						2000, activity);
			}
		}else{
			// The task gets the activity, URL, book name and the header view.
			DownloadTask task = new DownloadTask(activity, activity.book.url, activity.book.bookName, activity.headNameView);
			task.start();
		}
	}
}
