/*
 * Click handler that only dismisses the text color picker; the picked color is neither saved nor
 * applied, so the text keeps its current color.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ColorPickerDialog;

final class ForeColorChangeListener implements View.OnClickListener {
	ForeColorChangeListener(final LawDetailsActivity activity,
			final ColorPickerDialog pickerDialog) {
		this.activity = activity;
		this.pickerDialog = pickerDialog;
	}

	public final void onClick(View view) {
		pickerDialog.dismiss();
	}

	final LawDetailsActivity activity;

	private final ColorPickerDialog pickerDialog;
}
