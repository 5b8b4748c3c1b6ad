/*
 * Opens the tapped local book by passing the activity and the row position to
 * BooksActivity.openBook.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
  final BooksActivity activity;

  LocalItemClickListener(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
    BooksActivity.openBook(activity, position);
  }
}
