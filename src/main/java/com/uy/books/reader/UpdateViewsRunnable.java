/*
 * Fills the book details screen after LoadInfoTask has parsed the book. It reveals the detail
 * views and sets the note, author, creator and name from BookParser's static getters. It shows the
 * link button only for a valid url, hides the progress bar and enables reading. Last, it checks
 * whether the book path is a favorite, stores that in the activity's flag and sets the header icon
 * to match.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.favorite.FavoriteDao;

final class UpdateViewsRunnable implements Runnable {
  final LoadInfoTask task;

  UpdateViewsRunnable(LoadInfoTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.activity.scrollView.setVisibility(View.VISIBLE);
    task.activity.backButton.setVisibility(View.VISIBLE);
    task.activity.readButton.setVisibility(View.VISIBLE);
    task.activity.authorView.setVisibility(View.VISIBLE);
    task.activity.creatorView.setVisibility(View.VISIBLE);
    task.activity.infoView.setVisibility(View.VISIBLE);
    task.activity.infoView.setText(BookParser.getNote());

    task.activity.authorView.setText("\u0626\u0627\u067e\u062a\u0648\u0631:" + BookParser.getAuthor());
    task.activity.creatorView.setText("\u0626\u06d0\u0644\u0643\u0649\u062a\u0627\u0628 \u064a\u0627\u0633\u063a\u06c7\u0686\u0649:"
        + BookParser.getCreator());
    task.activity.bookNameView.setText(BookParser.getBookName());

    if (BookDetailsActivity.isValidUrl(BookParser.getUrl())) {
      task.activity.urlButton.setVisibility(View.VISIBLE);
    } else {
      task.activity.urlButton.setVisibility(View.GONE);
    }

    task.activity.progressBar.setVisibility(View.INVISIBLE);
    task.activity.readButton.setEnabled(true);
    // Setting the flag here gives FavoriteToggleListener the stored state before the first toggle,
    // so a tap removes a saved favorite rather than adding it again.
    task.activity.initialized = FavoriteDao.isFavorite(
        task.activity.bookPath, task.activity);
    if (task.activity.initialized) {
      task.activity.headBackButton
          .setImageResource(R.drawable.is_favorite);
    } else {
      task.activity.headBackButton
          .setImageResource(R.drawable.nofavori);
    }
    task.activity.headBackButton.setVisibility(View.VISIBLE);
  }
}
