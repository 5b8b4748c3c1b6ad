/*
 * Asks for confirmation before restoring defaults, using a ConfirmDialog with the restore_prompet
 * text anchored at the clear-favorites row. The No and Yes listeners are attached after show(),
 * and each gets this listener and the dialog.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ConfirmDialog;

final class RestoreClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    RestoreClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog cd = new ConfirmDialog(activity,
                activity.getString(R.string.restore_prompet),
                activity.clearFavoriteBg);
        cd.show();
        cd.setNoClickListener(new RestoreCancelListener(this,
                cd));
        cd.setYesClickListener(new RestoreConfirmListener(this,
                cd));
    }

}
