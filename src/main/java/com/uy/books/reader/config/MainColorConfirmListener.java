/*
 * OK button of the main-color picker. It reads the chosen color, stores it under color.main,
 * recolors the heading and labels through applyTextColor, then dismisses the dialog.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ColorPickerDialog;

final class MainColorConfirmListener implements View.OnClickListener {
    final MainColorClickListener owner;
    private final ColorPickerDialog dialog;

    MainColorConfirmListener(MainColorClickListener owner, ColorPickerDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        int color = dialog.getColor();
        PreferencesHelper.putInt(owner.activity,
                "color.main", color);
        owner.activity.applyTextColor(color);
        dialog.dismiss();
    }
}
