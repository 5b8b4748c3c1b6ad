/*
 * Click handler that applies the picked background color: it reads the color from the picker,
 * saves it under the "law.details.bg.color" preference, sets it on the activity's scroll view,
 * then closes the picker.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ColorPickerDialog;

final class BgColorDismissListener implements View.OnClickListener {
	BgColorDismissListener(final LawDetailsActivity activity,
			final ColorPickerDialog pickerDialog) {
		this.activity = activity;
		this.pickerDialog = pickerDialog;
	}

	public final void onClick(View view) {
		int color = pickerDialog.getColor();
		PreferencesHelper.putInt(activity, "law.details.bg.color",
				color);
		activity.scrollView.setBackgroundColor(color);
		pickerDialog.dismiss();
	}

	final LawDetailsActivity activity;

	private final ColorPickerDialog pickerDialog;
}
