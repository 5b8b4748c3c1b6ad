/*
 * OK button of the secondary-color picker. It saves the chosen color under color.secondary and
 * applies it to the secondary-color label alone, because applyTextColor does not cover that label.
 * It then dismisses the dialog.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ColorPickerDialog;

final class SecondaryColorConfirmListener implements View.OnClickListener {
    final SecondaryColorClickListener owner;
    private final ColorPickerDialog dialog;

    SecondaryColorConfirmListener(SecondaryColorClickListener owner,
                                  ColorPickerDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        int color = dialog.getColor();
        PreferencesHelper.putInt(owner.activity,
                "color.secondary", color);
        owner.activity.secondaryColorTextView.setTextColor(color);
        dialog.dismiss();
    }
}
