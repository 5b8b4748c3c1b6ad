/*
 * Carries out the option picked from a local book's long-press menu. Position 0 opens the book,
 * positions 1 and 2 show the remove and delete confirmations with the captured row and path, and
 * position 3 cancels. The menu closes after any pick.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.controls.ActionDialog;

final class LocalMenuItemListener implements AdapterView.OnItemClickListener {
  private final int position;
  private final BookEntry info;
  private final ActionDialog dialog;
  final LocalItemLongClickListener parent;

  LocalMenuItemListener(LocalItemLongClickListener parent, int position,
                        BookEntry info, ActionDialog dialog) {
    this.parent = parent;
    this.position = position;
    this.info = info;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view,
                                int pos, long id) {
    // Positions are matched by index, so they must follow the order of the local_book_longclick
    // array.
    switch (pos) {
    case 0:
      BooksActivity.openBook(this.parent.activity, position);
      break;
    case 1:
      BooksActivity.showRemoveBookDialog(this.parent.activity, position, info.path);
      break;
    case 2:
      BooksActivity.showDeleteBookDialog(this.parent.activity, position, info.path);
      break;
    case 3:
      dialog.dismiss();
      break;
    default:
      break;
    }
    dialog.dismiss();
  }
}
