/*
 * Yes button of the restore confirmation. It dismisses the dialog, calls BookMarkStore.clearBooks,
 * then clears the preferences but keeps the password. Only the result of that last step picks the
 * outcome: success shows the restored toast and closes the settings screen, failure shows the
 * error toast and keeps it open.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.BookMarkStore;
import com.uy.books.reader.R;
import com.uy.books.reader.controls.ConfirmDialog;
import com.uy.books.reader.controls.ToastHelper;

final class RestoreConfirmListener implements View.OnClickListener {
    final RestoreClickListener owner;
    private final ConfirmDialog dialog;

    RestoreConfirmListener(RestoreClickListener owner, ConfirmDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        BookMarkStore.clearBooks(owner.activity);
        if (PreferencesHelper.clearPreservingPassword(owner.activity)) {
            ToastHelper.showResourceToast(
                    R.string.restored,
                    2000, owner.activity);
            owner.activity.finish();
        } else {
            ToastHelper.showResourceToast(R.string.error,
                    2000, owner.activity);
        }
    }
}
