/*
 * Closes the owning color picker on any touch delivered to its content view, and returns false so
 * the touch is not reported as consumed.
 */
package com.uy.books.reader.controls;

import android.view.MotionEvent;
import android.view.View;

final class ColorPickerTouchListener implements View.OnTouchListener {
	final ColorPickerDialog outer;

	ColorPickerTouchListener(ColorPickerDialog colorpickerdialog) {
		outer = colorpickerdialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		outer.dismiss();
		return false;
	}
}
