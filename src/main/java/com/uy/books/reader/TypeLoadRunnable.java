/*
 * Shows loaded type items: it builds a TypeListAdapter over activity.items, attaches it to the
 * list, reveals the content layout and hides the progress bar.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.adapter.TypeListAdapter;

final class TypeLoadRunnable implements Runnable {
	TypeLoadRunnable(final TypeLoadTask task) {
		this.task = task;
	}

	public final void run() {
		task.activity.adapter = new TypeListAdapter(task.activity.items, task.activity);
		task.activity.listView.setAdapter(task.activity.adapter);
		task.activity.contentLayout.setVisibility(View.VISIBLE);
		task.activity.progressBar.setVisibility(View.INVISIBLE);
	}

	final TypeLoadTask task;
}
