/*
 * Confirms deleting a local book. It drops the book's records through BookMarkStore, removes the
 * row at the stored position, refreshes the list and closes the dialog.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

import java.io.File;

final class DeleteBookListener implements View.OnClickListener {

  private final String path;
  private final ConfirmDialog dialog;
  private final int position;
  final BooksActivity activity;

  DeleteBookListener(BooksActivity activity, String path, int position,
                     ConfirmDialog dialog) {
    this.activity = activity;
    this.path = path;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    File file = new File(path);
    // The file is deleted only if it exists and is readable and writable; the records and the row
    // are removed in any case.
    if (file.exists() && file.canRead() && file.canWrite()) {
      file.delete();
    }
    BookMarkStore.deleteBook(activity, this.path);
    activity.localBooks.remove(position);
    activity.localAdapter.notifyDataSetChanged();
    activity.localListView.invalidate();
    dialog.dismiss();
  }
}
