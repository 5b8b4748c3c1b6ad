/*
 * Shows BooksActivity's local page by setting loadType to 0 and moving the pager to that same
 * index.
 */
package com.uy.books.reader;

import android.view.View;

final class BooksTopClickListener implements View.OnClickListener {
	final BooksActivity activity;

	BooksTopClickListener(BooksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// loadType 0 selects the local page and is also its pager index.
		activity.loadType = 0;
		activity.viewPager.setCurrentItem(activity.loadType);
	}
}
