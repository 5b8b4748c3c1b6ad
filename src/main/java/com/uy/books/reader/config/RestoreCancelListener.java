/*
 * No button of the restore confirmation. It only dismisses the dialog, so books and settings are
 * left untouched.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class RestoreCancelListener implements View.OnClickListener {
    final RestoreClickListener owner;
    private final ConfirmDialog dialog;

    RestoreCancelListener(RestoreClickListener owner, ConfirmDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
