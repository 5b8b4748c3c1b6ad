/*
 * Cancel button of the main-color picker. It only dismisses the dialog, so color.main and the
 * label colors stay unchanged.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ColorPickerDialog;

final class MainColorCancelListener implements View.OnClickListener {
    final MainColorClickListener owner;
    private final ColorPickerDialog dialog;

    MainColorCancelListener(MainColorClickListener owner,
                                   ColorPickerDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
