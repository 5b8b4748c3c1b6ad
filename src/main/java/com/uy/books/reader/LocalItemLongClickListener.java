/*
 * Handles a long press on a local book row by showing an action dialog titled with that book's
 * name, with options from the local_book_longclick array. LocalMenuItemListener receives the pick
 * along with the row position, the BookEntry and the dialog. Returning true consumes the press.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.controls.ActionDialog;
import com.uy.books.reader.controls.AppConfig;

import java.util.List;

final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final BooksActivity activity;

  LocalItemLongClickListener(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
    final BookEntry item = (BookEntry) activity.localBooks.get(position);

    List labelDataList = AppConfig.getStringList(R.array.local_book_longclick,
        activity);

    final ActionDialog dialog = new ActionDialog(activity, labelDataList,
        item.name, activity.viewPager);
    dialog.show();
    dialog.setOnItemClickListener(new LocalMenuItemListener(this, position,
        item, dialog));
    return true;
  }
}
