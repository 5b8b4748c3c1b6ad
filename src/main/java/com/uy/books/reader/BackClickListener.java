/*
 * Closes the book details screen by finishing the activity it was built with whenever the attached
 * view is clicked.
 */
package com.uy.books.reader;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  final BookDetailsActivity activity;
  BackClickListener(BookDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
