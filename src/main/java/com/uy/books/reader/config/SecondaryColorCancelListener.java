/*
 * Cancel button of the secondary-color picker. It only dismisses the dialog, so color.secondary
 * and the secondary label's color are not changed.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ColorPickerDialog;

final class SecondaryColorCancelListener implements View.OnClickListener {
    final SecondaryColorClickListener owner;
    private final ColorPickerDialog dialog;

    SecondaryColorCancelListener(SecondaryColorClickListener owner,
                                        ColorPickerDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
