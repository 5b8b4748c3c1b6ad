/*
 * Yes-button handler for the bookmark name dialog: an empty name only shows a prompt toast;
 * otherwise the bookmark is saved with the entered name, the first visible line and the current
 * title, and a toast reports the result.
 */
package com.uy.books.reader;

import android.text.TextUtils;
import android.view.View;

import com.uy.books.reader.bookmark.BookmarkManager;
import com.uy.books.reader.controls.InputDialog;
import com.uy.books.reader.controls.ToastHelper;

final class BookmarkNameConfirmListener implements View.OnClickListener {
	BookmarkNameConfirmListener(final BookmarkItemListener outer,
			final InputDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if (TextUtils.isEmpty(dialog.getText()))
			ToastHelper.showResourceToast(R.string.inter_bookmark_name, 2000, outer.activity);
		else {
			if (BookmarkManager.addBookmark(outer.activity,
					dialog.getText(),
					outer.activity.contentView.getFirstVisibleLine(),
					outer.activity.title)) {
				ToastHelper.showResourceToast(R.string.add_bookmark_complete, 2000, outer.activity);
			} else {
				ToastHelper.showResourceToast(R.string.add_bookmark_fail, 2000, outer.activity);
			}
		}
		// Runs in every branch, so an empty name also closes the dialog without saving.
		dialog.dismiss();
	}

	final BookmarkItemListener outer;

	private final InputDialog dialog;
}
