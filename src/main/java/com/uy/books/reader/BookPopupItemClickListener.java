/*
 * Long-press menu handler for an online book: a tap on row 0 opens the book that was long-pressed,
 * and any tap then closes the dialog.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.controls.ActionDialog;

/**
 * Rows of online_book_longclick: 0 opens the online book, the last row only closes the menu.
 */
final class BookPopupItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The long-pressed book's index in the online list, unrelated to pos, which is the menu row
	 * that was tapped.
	 */
	private final int position;
	private final ActionDialog dialog;
	final BookPopupHost host;

	BookPopupItemClickListener(BookPopupHost host, int position, ActionDialog dialog) {
		this.host = host;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		if (pos == 0) {
			BooksActivity.openBook(host.activity, position);
		}
		// Closes the menu after every choice, including the last row.
		dialog.dismiss();
	}
}
