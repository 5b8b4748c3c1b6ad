/*
 * Yes-button handler for the bookmark delete prompt: it asks BookmarkManager to delete the
 * bookmarks stored for the current title, shows a two-second success or error toast based on the
 * returned flag, and closes the dialog in both cases.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.bookmark.BookmarkManager;
import com.uy.books.reader.controls.ConfirmDialog;
import com.uy.books.reader.controls.ToastHelper;

final class BookmarkDeleteConfirmListener implements View.OnClickListener {
	BookmarkDeleteConfirmListener(final BookmarkItemListener outer,
			final ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if (BookmarkManager.deleteBookmarks(outer.activity, outer.activity.title)) {
			ToastHelper.showResourceToast(R.string.bookmark_delete_complete, 2000, outer.activity);
		} else {
			ToastHelper.showResourceToast(R.string.delete_error, 2000, outer.activity);
		}
		dialog.dismiss();
	}

	final BookmarkItemListener outer;

	private final ConfirmDialog dialog;
}
