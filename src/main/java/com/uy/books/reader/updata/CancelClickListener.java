/*
 * Closes the update screen on the back or no button, first cancelling a still-running version
 * check, without interrupting its thread, while the screen is cancelable.
 */
package com.uy.books.reader.updata;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final UpdateActivity activity;

    CancelClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

           if ( activity.cancelable)
            if (activity.versionTask != null)
                activity.versionTask.cancel(false);

        activity.finish();
    }
}
