/*
 * Runs the storage scan off the UI thread. doInBackground walks external storage through
 * SearchActivity.scanForUbfFiles, which broadcasts each match. onPostExecute then hands
 * ShowResultRunnable to runOnUiThread, which runs it at once because onPostExecute is already on
 * the UI thread.
 */
package com.uy.books.reader.search;

import android.os.AsyncTask;
import android.os.Environment;

final class FindFilesTask extends AsyncTask
{
	final SearchActivity activity;
	FindFilesTask(SearchActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	// ***** 1. Run the logic in background *****
	private String searchInBackground()
	{
		try
		{
			try
			{
				// Exceptions from the recursive scan are printed and swallowed, so the task still
				// completes normally and the result screen still appears.
				activity.scanForUbfFiles(Environment.getExternalStorageDirectory());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	// ***** 2. Called on the UI thread before the background work *****
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	// ***** 3. Do in background *****
	@Override
	protected final Object doInBackground(final Object... arg0)
	{
		return searchInBackground();
	}
	
	// ***** 4. Called on UI thread after the background works *****
	@Override
	protected final void onPostExecute(final Object result)
	{
		activity.runOnUiThread(new ShowResultRunnable(this));
	}
}
