/*
 * doInBackground walks external storage and adds each unseen, parsable .ubf to BookMarkStore, then
 * returns the full stored list. onPostExecute, on the UI thread, puts that list into a new
 * adapter, swaps the progress bar for the refresh button and marks the local page scanned.
 */
package com.uy.books.reader;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.uy.books.reader.adapter.BookListAdapter;

import java.io.File;
import java.util.List;

/**
 * Finds the .ubf files on external storage, stores the new ones in the book list, then shows the
 * whole stored list on the local page.
 */
final class ScanStorageTask extends AsyncTask {
	final BooksActivity activity;

	ScanStorageTask(BooksActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Walks dir depth first. Unreadable folders (listFiles null) are skipped; a cancel stops the
	 * walk.
	 */
	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			// Checked before each entry at every level of recursion, so a cancel stops the walk
			// within one file.
			if (isCancelled()) return;
			if (f.isDirectory()) {
				scan(f);
			} else if (f.getName().endsWith(".ubf")) {
				String path = f.getAbsolutePath();
				// Paths already stored are neither parsed nor inserted again, so a rescan adds
				// only new files.
				if (!BookMarkStore.hasBook(activity, path)) {
					BookEntry book = BookParser.readBookInfo(path);
					// readBookInfo gives null for a file it cannot parse.
					if (book != null) BookMarkStore.insertBook(activity, book);
				}
			}
		}
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// An exception partway through ends the walk, but the stored list is still loaded and
		// shown.
		try {
			scan(Environment.getExternalStorageDirectory());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BookMarkStore.loadBooks(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.localBooks = (List) result;
		activity.localAdapter = new BookListAdapter(activity.localBooks, activity);
		activity.localListView.setAdapter(activity.localAdapter);
		activity.progressBar.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		BooksActivity.markLocalScanned(activity);
	}
}
