/*
 * Handles confirmation of the dialog that names a new favorite category. An empty name shows a
 * prompt toast. Otherwise the category is created, the book is saved under it, and a toast reports
 * the result. The input dialog closes in every case, so after an empty name the user must start
 * again.
 */
package com.uy.books.reader;

import android.text.TextUtils;
import android.view.View;

import com.uy.books.reader.controls.InputDialog;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

final class FavoriteNameListener implements View.OnClickListener {

  private final FavoriteItem favorite;
  private final InputDialog dialog;
  final FavoritePickListener pickListener;

  FavoriteNameListener(FavoritePickListener pickListener,
                       InputDialog dialog, FavoriteItem favorite) {
    this.pickListener = pickListener;
    this.dialog = dialog;
    this.favorite = favorite;
  }

  @Override
  public final void onClick(View v) {
    String typeName = dialog.getText();
    if (TextUtils.isEmpty(typeName)) {
      ToastHelper.showResourceToast(R.string.inter_favorite_name, 2000,
          pickListener.activity);
    } else {
      // The category is created before the save and stays even if addFavorite then fails.
      FavoriteDao.addFavoriteType(pickListener.activity, typeName);
      boolean result = FavoriteDao.addFavorite(pickListener.activity,
          favorite, typeName);
      if (result) {
        ToastHelper.showResourceToast(R.string.add_complete, 2000,
            pickListener.activity);
        // Sets the activity's favorite flag, which FavoriteToggleListener reads to choose between
        // removing and adding; a failed save leaves it unchanged.
        pickListener.activity.initialized = true;
        pickListener.activity.headBackButton
            .setImageResource(R.drawable.is_favorite);
      } else {
        ToastHelper.showResourceToast(R.string.add_faild, 2000,
            pickListener.activity);
      }
    }
    dialog.dismiss();
  }

}
