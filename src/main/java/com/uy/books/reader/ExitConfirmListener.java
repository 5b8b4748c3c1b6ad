/*
 * Yes-button handler of the exit prompt that only closes the dialog; MainActivity is not finished
 * and keeps running.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class ExitConfirmListener implements View.OnClickListener {
	ExitConfirmListener(final MainActivity activity, final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

	final MainActivity activity;

	private final ConfirmDialog dialog;
}
