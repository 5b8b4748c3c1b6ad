/*
 * Holds one favorite's name, file path, category and note; the DAO and click listener read and
 * write the fields directly.
 */
package com.uy.books.reader.favorite;

public final class FavoriteItem {
	String name;
	String path;
	String typeName;
	String note;
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getPath() {
		return path;
	}
	public final void setPath(String path) {
		this.path = path;
	}
	
}
