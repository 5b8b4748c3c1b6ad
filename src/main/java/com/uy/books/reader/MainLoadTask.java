/*
 * Background task that calls MainActivity.fetchData off the UI thread, discarding any exception
 * and returning null, then posts MainUiRunnable, whose run body is empty, back to the activity.
 */
package com.uy.books.reader;

import android.os.AsyncTask;

final class MainLoadTask extends AsyncTask {
	MainLoadTask(final MainActivity activity) {
		this.activity = activity;
	}

	private String loadData() {
		try {
			MainActivity.fetchData(activity);
		} catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] args) {
		return loadData();
	}

	protected final void onPostExecute(Object result) {
		activity.runOnUiThread(new MainUiRunnable(this));
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final MainActivity activity;
}
