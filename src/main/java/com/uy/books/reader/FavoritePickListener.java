/*
 * Handles a pick in the favorite category list on the book details screen. The first row opens an
 * input dialog to name a new category, and the last row cancels. Each row between is a
 * BookmarkLabel whose label names the category the book is saved under. The result sets the
 * activity's favorite flag and header icon.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.bookmark.BookmarkLabel;
import com.uy.books.reader.controls.ActionDialog;
import com.uy.books.reader.controls.InputDialog;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

import java.util.List;

final class FavoritePickListener implements AdapterView.OnItemClickListener {
  private final FavoriteItem favorite;
  private final ActionDialog dialog;
  private final List favorites;
  final BookDetailsActivity activity;

  FavoritePickListener(BookDetailsActivity activity, List favorites,
                       ActionDialog dialog, FavoriteItem favorite) {
    this.activity = activity;
    this.favorites = favorites;
    this.dialog = dialog;
    this.favorite = favorite;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
    // Checked before position 0, so a list of one row only cancels.
    if (position == this.favorites.size() - 1) {
      dialog.dismiss();

    } else if (position == 0) {
      InputDialog dialog = new InputDialog(activity,
          activity.getString(R.string.inter_favorite_name),
          activity.titleView);
      dialog.show();
      dialog.setYesClickListener(new FavoriteNameListener(this, dialog,
          favorite));

    } else {
      // Rows between the first and the last must hold BookmarkLabel objects for this cast to
      // succeed.
      BookmarkLabel item = (BookmarkLabel) favorites
          .get(position);
      String label = item.getLabel();
      boolean result = FavoriteDao.addFavorite(activity,
          favorite, label);
      if (result) {
        ToastHelper.showResourceToast(R.string.add_complete, 2000,
            activity);
        activity.initialized = true;
        activity.headBackButton
            .setImageResource(R.drawable.is_favorite);

      } else {
        ToastHelper.showResourceToast(R.string.add_faild, 2000,
            activity);
        // Unlike the new-category path, a failed save here clears the flag and shows the
        // not-favorite icon.
        activity.initialized = false;
        activity.headBackButton
            .setImageResource(R.drawable.nofavori);
      }
    }

    // This is the ActionDialog field, since the InputDialog local exists only inside its own
    // branch, so the category list closes while a new input dialog stays open.
    dialog.dismiss();
  }
}
