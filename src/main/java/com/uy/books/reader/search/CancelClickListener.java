/*
 * Closes the search screen when its back area is tapped. If a scan is still marked as loading, it
 * first cancels the running task with interruption, then finishes the activity.
 */
package com.uy.books.reader.search;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final SearchActivity activity;
	CancelClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0)
	{
		if(activity.isLoading)
		{
			// Stop the task
			if(activity.searchTask != null)
				activity.searchTask.cancel(true);
			
			// Terminate the activity
			activity.finish();
			
		}
		else
		{
			activity.finish();	
		}
		
	}
}
