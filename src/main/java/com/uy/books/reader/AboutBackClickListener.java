/*
 * Finishes the AboutActivity it holds on any click, which returns to the screen below it on the
 * back stack.
 */
package com.uy.books.reader;

import android.view.View;

/**
 * Closes the about screen.
 */
final class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
