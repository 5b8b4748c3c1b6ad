/*
 * Caches a book row's name and note views, stored as the row's tag by BookListAdapter.
 */
package com.uy.books.reader.adapter;

import com.uy.books.reader.controls.UyTextView;

/**
 * 书籍列表的样式，没有必要进行透露
 */
final class BookViewHolder {
	public UyTextView nameView;
	public UyTextView noteView;
	
	final BookListAdapter adapter;
	
	BookViewHolder(BookListAdapter adapter) {
		this.adapter = adapter;
	}
}
