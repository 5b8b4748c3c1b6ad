/*
 * Maps reader menu ids to LawDetailsActivity actions: 1 finishes, 2 and 3 open the text and
 * background color pickers, 4 copies to the clipboard, 5 adds and 6 removes a favorite; other ids
 * are ignored.
 */
package com.uy.books.reader;

import com.uy.books.reader.ext.OnMenuActionListener;

final class SatelliteItemListener implements OnMenuActionListener {
	SatelliteItemListener(final LawDetailsActivity activity) {
		this.activity = activity;
	}

	public final void onMenuAction(int menuId) {
		switch (menuId) {
		case 1:
			activity.finish();
			break;
		case 2:
			activity.showForeColorDialog();
			break;
		case 3:
			activity.showBgColorDialog();
			break;
		case 4:
			activity.copyToClipboard();
			break;
		case 5:
			activity.addFavorite();
			break;
		case 6:
			activity.removeFavorite();
			break;
		}
	}

	final LawDetailsActivity activity;
}
