/*
 * Shows the text-size choices from the textsize_options string array in an ActionDialog anchored
 * at the header. The item listener, attached after show(), turns the tapped row into a size
 * through ConfigActivity.textSizeOptions, so both lists must stay aligned.
 */
package com.uy.books.reader.config;

import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ActionDialog;
import com.uy.books.reader.controls.AppConfig;

import java.util.List;

final class TextSizeClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    TextSizeClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        List options = AppConfig
                .getStringList(R.array.textsize_options, activity);
        ActionDialog actionDialog = new ActionDialog(activity, options,
                activity.getString(R.string.textsize), activity.headTitleView);
        actionDialog.show();
        actionDialog.setOnItemClickListener(new TextSizeItemClickListener(this, actionDialog));
    }


}
