/*
 * Sends the opinion text off the UI thread through OpinionActivity.sendOpinion and keeps the
 * outcome in success, which OpinionResultRunnable reads after the task finishes.
 */
package com.uy.books.reader;

import android.os.AsyncTask;

final class OpinionSendTask extends AsyncTask {
	OpinionSendTask(final OpinionActivity activity) {
		this.activity = activity;
	}

	/**
	 * 网络请求
	 */
	private String sendOpinion(String... args) {
		try {
			// Only the first argument is sent, and any exception leaves success false.
			success = activity.sendOpinion(args[0]);
		} catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] args) {
		return sendOpinion((String[]) args);
	}

	protected final void onPostExecute(Object result) {
		activity.runOnUiThread(new OpinionResultRunnable(this));
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	final OpinionActivity activity;

	boolean success = false;
}
