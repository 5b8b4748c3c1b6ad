/*
 * Holds an online book row's five text views, which OnlineBookAdapter fills with the name,
 * summary, author, creator and upload time.
 */
package com.uy.books.reader.adapter;

import com.uy.books.reader.controls.UyTextView;

/**
 * 在线书籍的样式，没有必要进行透露
 */
final class OnlineBookViewHolder {
	
	public UyTextView nameView;
	public UyTextView noteView;
	public UyTextView timeSizeView;
	public UyTextView authorView;
	public UyTextView creatorView;
	
	final OnlineBookAdapter adapter;
	
	OnlineBookViewHolder(OnlineBookAdapter adapter) {
		this.adapter = adapter;
	}
}
