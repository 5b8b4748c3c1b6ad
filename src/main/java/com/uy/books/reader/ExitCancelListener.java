/*
 * No-button handler of the exit prompt that closes the dialog and then finishes MainActivity, so
 * choosing it leaves the main screen.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class ExitCancelListener implements View.OnClickListener {
	ExitCancelListener(final MainActivity activity, final ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		activity.finish();
	}

	final MainActivity activity;

	private final ConfirmDialog dialog;
}
