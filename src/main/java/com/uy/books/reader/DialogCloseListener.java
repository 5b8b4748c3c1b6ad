/*
 * Dismisses the confirm dialog it was built with when the attached view is clicked, and does
 * nothing else.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class DialogCloseListener implements View.OnClickListener {

  private final ConfirmDialog dialog;
  final BooksActivity activity;

  DialogCloseListener(BooksActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
