/*
 * Mutable holder for one label string, with a getter and a setter.
 */
package com.uy.books.reader.bookmark;

public final class BookmarkLabel {
	 String label;

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
	
}
