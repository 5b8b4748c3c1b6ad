/*
 * Handles a long press on an online book row by showing an action dialog of options from the
 * online_book_longclick array, titled with the select string. A pick goes to
 * BookPopupItemClickListener with the pressed position and the dialog.
 */
package com.uy.books.reader;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.controls.ActionDialog;
import com.uy.books.reader.controls.AppConfig;

import java.util.List;

final class BookPopupHost implements AdapterView.OnItemLongClickListener {
  final BooksActivity activity;

  BookPopupHost(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                       final int position, long id) {

    List labelDataList = AppConfig.getStringList(R.array.online_book_longclick,
        activity);
    ActionDialog dialog = new ActionDialog(activity, labelDataList,
        activity.getString(R.string.select), activity.viewPager);

    dialog.show();
    dialog.setOnItemClickListener(new BookPopupItemClickListener(this, position, dialog));
    // Returning true consumes the long press, so no ordinary item click follows it.
    return true;
  }
}
