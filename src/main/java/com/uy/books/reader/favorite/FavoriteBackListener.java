/*
 * Closes the favorites list when back is tapped, through the activity's finish and its slide-out
 * animation.
 */
package com.uy.books.reader.favorite;

import android.view.View;

final class FavoriteBackListener implements View.OnClickListener {
	
    final FavoriteActivity activity;

    FavoriteBackListener(FavoriteActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public  final void onClick(View v) {
		activity.finish();
	}

}
