/*
 * Zooms the viewer's image out one step on click, doing nothing while the zoom view does not
 * exist.
 */
package com.uy.books.reader.image;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
	final ImageViewActivity activity;

	ZoomOutClickListener(ImageViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.zoomView != null) {
			activity.zoomView.zoomOut();
		}
	}
}
