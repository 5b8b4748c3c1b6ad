/*
 * Plain holder for one bookmark row; only name and line have getters.
 */
package com.uy.books.reader.bookmark;

public final class BookmarkItem  {
	 String name;
	 String code;
	 String time;
	 int line;
	public final int getLine() {
		return line;
	}
	public final String getName() {
		return name;
	}
	
}
