/*
 * Holds the single text view of a MenuTextAdapter row that shows a bookmark label.
 */
package com.uy.books.reader.adapter;

import com.uy.books.reader.controls.UyTextView;

/**
 * 弹出菜单样式
 */
final class MenuTextViewHolder {
	public UyTextView textView;
	
	final MenuTextAdapter adapter;
	
	MenuTextViewHolder(MenuTextAdapter adapter) {
		this.adapter = adapter;
	}
}
