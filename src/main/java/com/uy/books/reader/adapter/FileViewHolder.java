/*
 * Holds a file row's name, path and icon views, kept as the row's tag by FileListAdapter.
 */
package com.uy.books.reader.adapter;

import android.widget.ImageView;

import com.uy.books.reader.controls.UyTextView;

/**
 * 文件列表的样式，没有必要进行透露
 */
final class FileViewHolder {
	public UyTextView nameView;
	public UyTextView pathView;
	public ImageView iconView;
	
	final FileListAdapter adapter;
	
	FileViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
