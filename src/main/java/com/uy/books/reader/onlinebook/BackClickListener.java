/*
 * Closes the online book details screen on click, through its finish override that sets the exit
 * animation.
 */
package com.uy.books.reader.onlinebook;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final OnlineBooksActivity activity;
	
	BackClickListener(OnlineBooksActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
