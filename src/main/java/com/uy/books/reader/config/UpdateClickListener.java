/*
 * Starts UpdateActivity from the settings screen when NetworkUtil.getNetworkType returns a value
 * above zero. Any other value shows the no_enternet toast and opens nothing.
 */
package com.uy.books.reader.config;

import android.content.Intent;
import android.view.View;

import com.uy.books.reader.NetworkUtil;
import com.uy.books.reader.R;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.updata.UpdateActivity;

final class UpdateClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    UpdateClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtil.getNetworkType(activity) > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, UpdateActivity.class);
            activity.startActivity(intent);
        } else {
            ToastHelper.showResourceToast(R.string.no_enternet,
                    2000, activity);
        }
    }
}
