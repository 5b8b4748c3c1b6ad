/*
 * doInBackground fetches off the UI thread, and onPostExecute installs the result on the UI
 * thread.
 */
package com.uy.books.reader;

import android.os.AsyncTask;
import android.view.View;

import com.uy.books.reader.adapter.OnlineBookAdapter;

import java.util.List;

/**
 * Fetches the online book list from the server and shows it on the online page.
 */
final class LoadBookListTask extends AsyncTask {
	final BooksActivity activity;

	LoadBookListTask(BooksActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// Never null: any failure gives an empty list.
		return BookMarkStore.fetchOnlineBooks(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Replaces the list and the adapter outright, hides the progress bar, restores the refresh
		// button and records that the online page was scanned.
		activity.onlineBooks = (List) result;
		activity.onlineAdapter = new OnlineBookAdapter(activity.onlineBooks, activity);
		activity.onlineListView.setAdapter(activity.onlineAdapter);
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		BooksActivity.markOnlineScanned(activity);
	}
}
