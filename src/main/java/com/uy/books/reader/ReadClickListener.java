/*
 * Starts reading the loaded book. If BookParser holds a path to a file that exists, it opens
 * TypeActivity with pID "0" and the book name under both name and nameall, then finishes the
 * details screen. Otherwise it shows a file-not-found toast and stays.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.uy.books.reader.controls.ToastHelper;

import java.io.File;

final class ReadClickListener implements View.OnClickListener {
  final BookDetailsActivity activity;
  ReadClickListener(BookDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    String path = BookParser.getPath();
    if (path != null && new File(path).exists()) {
      Intent intent = new Intent();
      intent.putExtra("pID", "0");
      Log.i("Book", BookParser.getBookName());
      intent.putExtra("name", BookParser.getBookName());
      intent.putExtra("nameall", BookParser.getBookName());
      intent.setClass(activity, TypeActivity.class);
      activity.startActivity(intent);
      activity.finish();

    } else {
      ToastHelper.showResourceToast(R.string.no_file_found, 2000, activity);
    }
  }
}
