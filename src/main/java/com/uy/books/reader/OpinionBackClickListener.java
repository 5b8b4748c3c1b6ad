/*
 * Back button handler that finishes OpinionActivity without sending anything.
 */
package com.uy.books.reader;

import android.view.View;

final class OpinionBackClickListener implements View.OnClickListener {
	OpinionBackClickListener(final OpinionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final OpinionActivity activity;
}
