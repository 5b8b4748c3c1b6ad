/*
 * Starts sending the opinion text: an empty body or no network only shows a toast. Otherwise an
 * OpinionSendTask gets the text, and the send control is disabled with the progress bar shown
 * until OpinionResultRunnable restores them.
 */
package com.uy.books.reader;

import android.text.TextUtils;
import android.view.View;

import com.uy.books.reader.controls.ToastHelper;

final class OpinionSendClickListener implements View.OnClickListener {
	OpinionSendClickListener(final OpinionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (TextUtils.isEmpty(activity.bodyEdit.getText().toString())) {
			ToastHelper.showResourceToast(R.string.opinion_body_not_available, 2500, activity);
		} else {
			// Any value above zero means Wi-Fi or mobile is up; -1 means neither is.
			if (NetworkUtil.getNetworkType(activity) > 0) {
				OpinionSendTask task = new OpinionSendTask(activity);
				task.execute(new String[] { activity.bodyEdit.getText().toString() });
				activity.sendLayout.setEnabled(false);
				activity.progressBar.setVisibility(View.VISIBLE);
				ToastHelper.showResourceToast(R.string.sending, 2500, activity);
			} else {
				ToastHelper.showResourceToast(R.string.no_enternet, 2500, activity);
			}
		}
	}

	final OpinionActivity activity;
}
