/*
 * Parses the details screen's book file off the UI thread through BookParser.loadBookInfo, then
 * fills the views from BookParser's static state with UpdateViewsRunnable. Any exception from
 * parsing is swallowed, so the views still update and show the getters' fallbacks.
 */
package com.uy.books.reader;

import android.os.AsyncTask;

final class LoadInfoTask extends AsyncTask {
  final BookDetailsActivity activity;
  LoadInfoTask(BookDetailsActivity activity) {
    super();
    this.activity = activity;
  }

  private String loadBookInfo() {
    try {
      BookParser.loadBookInfo(activity.bookPath);
    } catch (Exception e) {
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object... para) {
    return loadBookInfo();
  }

  @Override
  protected final void onPostExecute(Object result) {
    activity.runOnUiThread(new UpdateViewsRunnable(this));
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
