/*
 * Holds the position and size of an image drawn in the page, plus its source file name, which
 * ContentClickListener passes on to open the image.
 */
package com.uy.books.reader;

import android.graphics.Bitmap;

/**
 * 页面图片
 * 
 */
public final class PageImage {
	Bitmap bitmap;

	int padding = 5;

	int line;

	int imageX;

	int imageY;

	int bitmapWidth;

	int bitmapHeight;

	String filename;

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setImageX(int imageX) {
		this.imageX = imageX;
	}

	/**
	 * Width and height are copied from the bitmap only when it is non-null, so passing null keeps
	 * the previous size, which ContentClickListener still uses for hit-testing only when a bitmap
	 * is set.
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
	}

	public final void setFilename(String filename) {
		this.filename = filename;
	}

	public final int getLine() {
		return line;
	}

	public final void setImageY(int imageY) {
		this.imageY = imageY;
	}

	public final int getBitmapHeight() {
		return bitmapHeight;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final int getBitmapWidth() {
		return bitmapWidth;
	}

}
