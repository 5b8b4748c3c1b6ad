/*
 * Switches the search screen from progress to result. It hides the progress bar and ok button,
 * drops the activity's task reference, and shows foundCount formatted into the found_file resource
 * string.
 */
package com.uy.books.reader.search;

import android.view.View;

import com.uy.books.reader.R;

final class ShowResultRunnable implements Runnable
{
	final FindFilesTask task;
	ShowResultRunnable(FindFilesTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		
		// Setup UI
		task.activity.progressBar.setVisibility(View.GONE);
		task.activity.isLoading = true;
		task.activity.searchTask = null;
		// Display the result
		
		String message = String.format(task.activity.getString(R.string.found_file), task.activity.foundCount);
		
		task.activity.bodyText.setText(message);
        task.activity.okButton.setVisibility(View.GONE);
        task.activity.noButton.setText(R.string.back);
	}

}
