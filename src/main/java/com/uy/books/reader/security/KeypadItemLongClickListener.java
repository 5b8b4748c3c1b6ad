/*
 * Long-pressing the delete key at position 11 clears the whole password field.
 */
package com.uy.books.reader.security;

import android.view.View;
import android.widget.AdapterView;

final class KeypadItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LockActivity activity;
	
	KeypadItemLongClickListener(LockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(position)
		{
		// Long delete
		case 11:
			activity.passInput.setText("");
			// Returning false leaves the long press unconsumed, so the grid's item click for
			// delete can still follow on release.
			return false;
		}
		return false;
	}
}
