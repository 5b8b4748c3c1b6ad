/*
 * Starts an ACTION_VIEW intent for BookParser's current Url, so whichever app handles that link,
 * usually a browser, opens it.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The "visit original page" button: opens the loaded book's Url in a browser.
 */
final class LayoutHelper implements View.OnClickListener {
	final BookDetailsActivity activity;

	LayoutHelper(BookDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BookParser.getUrl())));
	}
}
