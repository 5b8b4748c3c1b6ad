/*
 * Holds a type row's title and summary views; TypeListAdapter hides either one when its text is
 * empty.
 */
package com.uy.books.reader.adapter;

import com.uy.books.reader.controls.UyTextView;

/**
 * 目录列表的样式，没有必要进行透露
 */
final class TypeViewHolder {
	public UyTextView nameView;
	public UyTextView noteView;
	
	final TypeListAdapter adapter;
	
	TypeViewHolder(TypeListAdapter adapter) {
		this.adapter = adapter;
	}
}
