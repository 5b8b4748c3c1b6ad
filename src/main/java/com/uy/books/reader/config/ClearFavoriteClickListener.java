/*
 * Opens a confirmation dialog anchored at the clear-favorites row when that row is tapped. The No
 * and Yes listeners are attached after show(). Each gets this listener and the dialog, so the Yes
 * handler can reach the activity through owner.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ConfirmDialog;

final class ClearFavoriteClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    ClearFavoriteClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog cd = new ConfirmDialog(activity,
                activity.getString(R.string.clear_favotite_prompet),
                activity.clearFavoriteBg);
        cd.show();
        cd.setNoClickListener(new ClearFavoriteCancelListener(this, cd));
        cd.setYesClickListener(new ClearFavoriteConfirmListener(this, cd));
    }
}
