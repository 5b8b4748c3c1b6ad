/*
 * Restores the opinion screen after a send: it re-enables the send control and hides the progress
 * bar. On success it clears the body so the same text is not sent again; on failure it keeps the
 * text.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ToastHelper;

final class OpinionResultRunnable implements Runnable {
	OpinionResultRunnable(final OpinionSendTask task) {
		this.task = task;
	}

	public final void run() {
		task.activity.sendLayout.setEnabled(true);
		task.activity.progressBar.setVisibility(View.INVISIBLE);
		if (task.success) {
			ToastHelper.showResourceToast(R.string.send_complete, 2500, task.activity);
			task.activity.bodyEdit.setText("");
		} else {
			ToastHelper.showResourceToast(R.string.send_failed, 2500, task.activity);
		}
	}

	final OpinionSendTask task;
}
