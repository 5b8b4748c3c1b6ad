/*
 * Touch listener for the option menu's content view that takes no action and returns false,
 * leaving each touch to normal handling.
 */
package com.uy.books.reader.controls;

import android.view.MotionEvent;
import android.view.View;

final class OptionMenuTouchListener implements View.OnTouchListener {
	final OptionMenu outer;

	OptionMenuTouchListener(OptionMenu optionmenu) {
		outer = optionmenu;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}
}
