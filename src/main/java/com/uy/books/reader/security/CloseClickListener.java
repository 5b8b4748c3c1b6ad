/*
 * Left-button handler that closes the lock screen without setting unlocked, so LockActivity.finish
 * opens no main screen.
 */
package com.uy.books.reader.security;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	final LockActivity activity;
	
	CloseClickListener(LockActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		activity.finish();
	}
}
