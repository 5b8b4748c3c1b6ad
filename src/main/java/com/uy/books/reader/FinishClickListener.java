/*
 * Closes the books screen by finishing its activity when the attached view is clicked.
 */
package com.uy.books.reader;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  final BooksActivity activity;

  FinishClickListener(BooksActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
