/*
 * Holds a chapter title and two flags: flagged starts from the leaf argument and done starts
 * false, and neither flag is cleared once set to true.
 */
package com.uy.books.reader;

public final class ChapterNode {
	public ChapterNode(final String title, final boolean leaf) {
		this.title = title;
		flagged = leaf;
		done = false;
	}

	public final void markDone() {
		done = true;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final boolean isDone() {
		return done;
	}

	public final String getTitle() {
		return title;
	}

	public final void markFlagged() {
		flagged = true;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	private boolean done;

	private String title;

	private boolean flagged;
}
