/*
 * Turns a tap on the reader content into opening an image: once the content view is ready, each
 * image line with a loaded bitmap is checked against the last touch position, and on a hit
 * ImageViewActivity starts with that image's file name.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.uy.books.reader.image.ImageViewActivity;

final class ContentClickListener implements View.OnClickListener {
	ContentClickListener(final LawDetailsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.contentView.isReady()) {
			if (activity.contentView.imageLines != null && activity.contentView.imageLines.size() > 0) {
				for (int i = 0; i < activity.contentView.imageLines.size(); i++) {
					PageImage image = (PageImage) activity.contentView.imageLines.get(i);
					if (image.bitmap != null) {
						int x = activity.contentView.getTouchX();
						int y = activity.contentView.getTouchY();
						Log.w(activity.TAG, "X=" + x + ",Y=" + y + ",ImageX=" + image.imageX + ",ImageY="
								+ image.imageY);
						// Only the vertical position is tested, with strict bounds: an image at y
						// 300 that is 200 px tall matches y from 301 to 499.
						if (y > image.imageY && y < image.imageY + image.bitmapHeight) {
							Log.i(activity.TAG, "Start Image Activity");
							Intent intent = new Intent("image.show");
							intent.putExtra("FILENAME", image.filename);
							intent.setClass(activity, ImageViewActivity.class);
							activity.startActivity(intent);
						}
					}
				}
			}
		}
	}

	final LawDetailsActivity activity;
}
