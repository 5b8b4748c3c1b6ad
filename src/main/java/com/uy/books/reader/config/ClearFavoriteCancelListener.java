/*
 * Handles the No button of the clear-favorites confirmation. It only dismisses the dialog, so the
 * favorites stay as they are.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class ClearFavoriteCancelListener implements View.OnClickListener {
    final ClearFavoriteClickListener owner;
    private final ConfirmDialog dialog;

    ClearFavoriteCancelListener(ClearFavoriteClickListener owner,
                                ConfirmDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
