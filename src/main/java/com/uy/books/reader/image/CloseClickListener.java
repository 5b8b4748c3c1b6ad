/*
 * Closes the image viewer on click, so its finish override plays the slide-out transition.
 */
package com.uy.books.reader.image;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ImageViewActivity activity;

    CloseClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
