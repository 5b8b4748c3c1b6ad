/*
 * No-button handler for the bookmark delete prompt; it only closes the dialog, so no bookmark is
 * changed or removed.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class BookmarkDeleteCancelListener implements View.OnClickListener {
	BookmarkDeleteCancelListener(final BookmarkItemListener outer,
			final ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}

	final BookmarkItemListener outer;

	private final ConfirmDialog dialog;
}
