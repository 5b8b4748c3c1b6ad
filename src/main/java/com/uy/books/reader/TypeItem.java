/*
 * Type list entry with an id, title, content and an isLaw text flag.
 */
package com.uy.books.reader;

public final class TypeItem {

	public TypeItem() {
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSummary() {
		// The first call caches up to 400 characters of content, so 1000 characters give 400.
		// Later changes to content are not reflected, and null content is recomputed on each call.
		if (summaryCache == null) {
			if (content != null && content.length() > 400) {
				summaryCache = content.substring(0, 400);
			} else {
				summaryCache = content;
			}
		}
		return summaryCache;
	}

	String id;

	String summaryCache = null;

	String title;

	String content;

	String isLaw;
}
