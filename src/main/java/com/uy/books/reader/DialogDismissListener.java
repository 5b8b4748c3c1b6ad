/*
 * Closes the given confirm dialog on a click of the attached view, taking no other action on the
 * books screen.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class DialogDismissListener implements View.OnClickListener {

  private final ConfirmDialog dialog;
  final BooksActivity activity;

  DialogDismissListener(BooksActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
