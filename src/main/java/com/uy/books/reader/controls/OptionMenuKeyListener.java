/*
 * Key listener that dismisses its ActionDialog when the back key arrives.
 */
package com.uy.books.reader.controls;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class OptionMenuKeyListener implements OnKeyListener {

	final ActionDialog menu;
	
	OptionMenuKeyListener(ActionDialog optionMenu){
		menu = optionMenu;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// The key action is not checked, so both the key-down and key-up of one back press call
		// dismiss.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			menu.dismiss();

		}
		// Returning false leaves the event unconsumed, so other handlers still receive it.
		return false;
	}

}
