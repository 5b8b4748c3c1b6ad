/*
 * Confirms removing a local book from the list. It drops the book's records through BookMarkStore
 * using the stored name, removes the row at the stored position, refreshes the list and closes the
 * dialog. Unlike DeleteBookListener, it never touches the file.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ConfirmDialog;

final class RemoveBookListener implements View.OnClickListener {

  private final String name;
  private final ConfirmDialog dialog;
  private final int position;
  final BooksActivity activity;

  RemoveBookListener(BooksActivity activity, String name,
                     int position, ConfirmDialog dialog) {
    this.activity = activity;
    this.name = name;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    BookMarkStore.deleteBook(activity, this.name);
    activity.localBooks.remove(position);
    activity.localAdapter.notifyDataSetChanged();
    activity.localListView.invalidate();
    dialog.dismiss();
  }
}
