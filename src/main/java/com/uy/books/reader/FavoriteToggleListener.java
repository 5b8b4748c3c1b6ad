/*
 * Toggles the favorite state of the book on the details screen. If the activity's flag says it is
 * a favorite, the entry is removed by path, and the flag and icon are cleared only when removal
 * succeeds. Otherwise it builds an item from the parsed name and path and opens the category
 * dialog.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

final class FavoriteToggleListener implements View.OnClickListener {
  final BookDetailsActivity activity;
  FavoriteToggleListener(BookDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.initialized) {
      boolean result = FavoriteDao
          .removeFavorite(activity, activity.bookPath);
      if (result) {
        activity.initialized = false;
        activity.headBackButton
            .setImageResource(R.drawable.nofavori);
      }
    } else {
      FavoriteItem favorite = new FavoriteItem();
      favorite.setName(BookParser.getBookName());
      favorite.setPath(activity.bookPath);
      BookDetailsActivity.showFavoriteDialog(activity, favorite);
    }
  }
}
