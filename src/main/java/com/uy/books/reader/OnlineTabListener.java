/*
 * Switches the books screen to the online tab by setting loadType to 1, which the refresh button
 * reads, and moving the pager there.
 */
package com.uy.books.reader;

import android.view.View;

final class OnlineTabListener implements View.OnClickListener {
  final BooksActivity activity;

  OnlineTabListener(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.loadType = 1;
    activity.viewPager.setCurrentItem(activity.loadType);
  }
}
