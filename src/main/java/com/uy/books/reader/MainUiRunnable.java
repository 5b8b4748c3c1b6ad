/*
 * Runnable posted after the main load finishes; its run method does nothing.
 */
package com.uy.books.reader;

final class MainUiRunnable implements Runnable {
	MainUiRunnable(final MainLoadTask task) {
		this.task = task;
	}

	public final void run() {

	}

	final MainLoadTask task;
}
