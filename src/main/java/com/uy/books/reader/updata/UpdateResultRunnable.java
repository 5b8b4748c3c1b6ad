/*
 * Applies the check's outcome to the activity's views on the UI thread, either offering the newer
 * version or reporting up to date or an error.
 */
package com.uy.books.reader.updata;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.AppConfig;

final class UpdateResultRunnable
        implements Runnable {
    final CheckVersionTask task;

    UpdateResultRunnable(CheckVersionTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressBar.setVisibility(View.GONE);
        // the server reports a newer version than the installed one
        if (task.activity.versionInfo != null && task.activity.versionInfo
                .versionNumber > AppConfig.version) {
            task.activity.cancelable = false;
            // The have_new_version text is filled with the version name first and then the size.
            String s = String.format(task.activity.getString(R.string.have_new_version),
                    task.activity.versionInfo.versionName,task.activity.versionInfo.size);
            task.activity.bodyText.setText(s);
            task.activity.yesLayout.setVisibility(View.VISIBLE);
            task.activity.noButton.setText(R.string.no);
        } else {
            task.activity.cancelable = true;
            // With the task reference dropped, a later back press has nothing to cancel and just
            // finishes.
            task.activity.versionTask = null;
            // The failed flag picks the error text, because versionInfo is null in both cases.
            task.activity.bodyText.setText(task.failed ? R.string.error : R.string.is_newversion);
            task.activity.okButton.setVisibility(View.GONE);
           task.activity. noButton.setText(R.string.back);
        }
    }
}
