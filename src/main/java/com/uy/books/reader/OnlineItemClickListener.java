/*
 * Opens the tapped online book through BooksActivity.openBook, the same call the local list makes
 * with its row position.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

final class OnlineItemClickListener implements AdapterView.OnItemClickListener {
  final BooksActivity activity;

  OnlineItemClickListener(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
    BooksActivity.openBook(activity, position);
  }
}
