/*
 * Holds a search row's name and note views; the note is hidden when the item's path is empty.
 */
package com.uy.books.reader.adapter;

import com.uy.books.reader.controls.UyTextView;

/**
 * 搜索列表的样式，没有必要进行透露
 */
final class SearchViewHolder {
	public UyTextView nameView;
	public UyTextView noteView;

	final SearchAdapter adapter;

	SearchViewHolder(SearchAdapter adapter) {
		this.adapter = adapter;
	}
}
