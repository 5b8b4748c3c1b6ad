/*
 * Click handler that applies the picked text color: it reads the color from the picker, stores it
 * under the "law.details.fore.color" preference, sets it as the content view's text color, then
 * closes the picker.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ColorPickerDialog;

final class ForeColorDismissListener implements View.OnClickListener {
	ForeColorDismissListener(final LawDetailsActivity activity,
			final ColorPickerDialog pickerDialog) {
		this.activity = activity;
		this.pickerDialog = pickerDialog;
	}

	public final void onClick(View view) {
		int color = pickerDialog.getColor();
		PreferencesHelper.putInt(activity, "law.details.fore.color",
				color);
		activity.contentView.setTextColor(color);
		pickerDialog.dismiss();
	}

	final LawDetailsActivity activity;

	private final ColorPickerDialog pickerDialog;
}
