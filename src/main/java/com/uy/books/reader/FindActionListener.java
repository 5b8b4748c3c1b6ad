/*
 * Refreshes the list on the current tab of the books screen. On the local tab (loadType 0) it
 * starts a new ScanStorageTask; on the online tab (loadType 1) it starts a LoadBookListTask, but
 * only when a network is present. Either way it shows the progress bar and hides the refresh
 * button. Other loadType values do nothing.
 */
package com.uy.books.reader;

import android.view.View;

import com.uy.books.reader.controls.ToastHelper;

final class FindActionListener implements View.OnClickListener {

  final BooksActivity activity;

  FindActionListener(BooksActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    if (activity.loadType == 0) {
      // cancel(true) may interrupt the old task's thread; the new task starts at once without
      // waiting for the old one to stop.
      if (activity.localScanTask != null
          && !activity.localScanTask.isCancelled()) {
        activity.localScanTask.cancel(true);
      }
      ToastHelper.showResourceToast(R.string.finding, 2000, activity);
      activity.localScanTask = new ScanStorageTask(activity);
      activity.localScanTask.execute(new String[0]);
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.refreshButton.setVisibility(View.GONE);
    } else if (activity.loadType == 1) {
      // A network type above 0 lets the load start; 0 or less shows the no-connection toast and
      // leaves the current list as it is.
      if (NetworkUtil.getNetworkType(activity) > 0) {
        if (activity.onlineTask != null
            && !activity.onlineTask.isCancelled()) {
          activity.onlineTask.cancel(true);
        }
        activity.onlineTask = new LoadBookListTask(activity);
        activity.onlineTask.execute(new String[0]);
        ToastHelper.showResourceToast(R.string.loading_online_file, 2000,
            activity);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshButton.setVisibility(View.GONE);
      } else {
        ToastHelper.showResourceToast(R.string.no_enternet, 2500, activity);
      }
    }
  }
}
