/*
 * Turns keypad taps into edits of the password field; positions follow LockActivity's key order.
 */
package com.uy.books.reader.security;

import android.view.View;
import android.widget.AdapterView;

final class KeypadItemClickListener implements AdapterView.OnItemClickListener
{
	final LockActivity activity;
	KeypadItemClickListener(LockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id){
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			// Positions 0 to 8 append their position plus one; for example, position 4 appends 5.
			activity.passInput.setText(activity.passInput.getText().toString() 
					+ (position + 1));
			break;
		case 9: 
			activity.passInput.setText("");
			break;
		// Position 10 is the zero key, placed after clear in the grid.
		case 10: 
			activity.passInput.setText(activity.passInput.getText().toString()
					+ "0");
			break;
		case 11:
			// Delete drops the last character and does nothing on an empty field.
			if (activity.passInput.getText().toString().length() > 0) 
				activity.passInput.setText(activity.passInput.getText()
					.toString()
					.subSequence(0, activity.passInput.getText().toString().length() - 1));
				break;
		}
		
	}
}
