/*
 * Holds a menu row's label and icon views; MainMenuAdapter picks the icon by row position.
 */
package com.uy.books.reader.adapter;

import android.widget.ImageView;

import com.uy.books.reader.controls.UyTextView;

final class MainMenuViewHolder {
	public UyTextView labelView;
	public ImageView iconView;
	
	final MainMenuAdapter adapter;

	MainMenuViewHolder(MainMenuAdapter adapter) {
		this.adapter = adapter;
	}
}
