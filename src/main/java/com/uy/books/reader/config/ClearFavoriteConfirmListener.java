/*
 * Handles the Yes button of the clear-favorites dialog. It dismisses the dialog first, then calls
 * FavoriteDao.clearAll with the activity it reaches through owner. It then shows a toast:
 * favorite_celared when clearAll returns true, clear_faild otherwise.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ConfirmDialog;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.favorite.FavoriteDao;

final class ClearFavoriteConfirmListener implements View.OnClickListener {
    final ClearFavoriteClickListener owner;
    private final ConfirmDialog dialog;

    ClearFavoriteConfirmListener(ClearFavoriteClickListener owner,
                                 ConfirmDialog d) {
        this.owner = owner;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (FavoriteDao.clearAll(owner.activity)) {
            ToastHelper.showResourceToast(
                    R.string.favorite_celared,
                    2000, owner.activity);
        } else {
            ToastHelper.showResourceToast(R.string.clear_faild,
                    2000, owner.activity);
        }
    }
}
