/*
 * Handles taps in the bookmark menu, whose rows are read by position from the bookmarks list. Row
 * 0 opens a name dialog prefilled from the current text line and hands it to
 * BookmarkNameConfirmListener. Row 1 opens a delete prompt wired to the cancel and confirm
 * listeners. The last row only closes the menu, and any other row scrolls the reader to that
 * bookmark's line. The menu is dismissed after every tap.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.bookmark.BookmarkItem;
import com.uy.books.reader.controls.ConfirmDialog;
import com.uy.books.reader.controls.InputDialog;
import com.uy.books.reader.controls.OptionMenu;
import com.uy.books.reader.controls.TextPatterns;
import com.uy.books.reader.controls.ToastHelper;

import java.util.List;

final class BookmarkItemListener implements AdapterView.OnItemClickListener {
	BookmarkItemListener(final LawDetailsActivity activity, final List bookmarks, final OptionMenu menu) {
		this.activity = activity;
		this.bookmarks = bookmarks;
		this.menu = menu;
	}

	public final void onItemClick(AdapterView adapterView, View view, int index, long itemId) {
		if (index == 0) {
			BookmarkItem item = (BookmarkItem) bookmarks.get(index);
			if (item != null) {
				final InputDialog dialog = new InputDialog(activity, activity.getString(R.string.inter_bookmark_name),
						activity.contentView);
				dialog.show();
				String title = activity.contentView.getCurrentLine();
				// Every occurrence of TextPatterns.tatweel is stripped, so the suggested name is
				// the line's text without it.
				title = title.replace(TextPatterns.tatweel.toString(), "");
				dialog.setText(title);
				dialog.setYesClickListener(new BookmarkNameConfirmListener(this, dialog));
			}
		} else if (index == 1) {
			// With no stored bookmark (only the three fixed rows), a toast replaces the delete prompt.
			if (bookmarks != null && bookmarks.size() <= 3) {
				ToastHelper.showResourceToast(R.string.add_bookmark_frist, 2000, activity);
			} else {
				BookmarkItem item = (BookmarkItem) bookmarks.get(index);
				if (item != null) {
					ConfirmDialog deleteDialog = new ConfirmDialog(activity,
							activity.getString(R.string.delete_bookmark_prompet), activity.scrollView);
					deleteDialog.show();
					deleteDialog.setNoClickListener(new BookmarkDeleteCancelListener(this, deleteDialog));
					deleteDialog.setYesClickListener(new BookmarkDeleteConfirmListener(this, deleteDialog));
				}
			}
		} else {
			if (index == bookmarks.size() - 1) {
				menu.dismiss();
			} else {
				BookmarkItem item = (BookmarkItem) bookmarks.get(index);
				if (item != null) {
					float scale = activity.contentView.getFontLineHeight();
					int position = (int) (scale * item.getLine());
					activity.scrollView.scrollTo(activity.scrollView.getScrollX(), position);
				}
			}
		}
		menu.dismiss();
	}

	final LawDetailsActivity activity;

	private final List bookmarks;

	private final OptionMenu menu;
}
