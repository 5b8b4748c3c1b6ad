/*
 * Opens the secondary-color picker when its row is tapped. It reads color.secondary (dark gray by
 * default), builds the dialog anchored at the header, shows it and presets that color. It then
 * attaches cancel and OK listeners that hold this listener and the dialog. Only
 * SecondaryColorConfirmListener saves a value.
 */
package com.uy.books.reader.config;

import android.graphics.Color;
import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.ColorPickerDialog;

final class SecondaryColorClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    SecondaryColorClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int color = PreferencesHelper
                .getInt(activity, "color.secondary",
                        Color.DKGRAY);
        // The inner getInt reads the same key with color as its default, so it yields the same
        // value as color.
        ColorPickerDialog cpd = new ColorPickerDialog(
                activity,
                activity.getString(R.string.secondary_color),
                activity.headTitleView,
                PreferencesHelper.getInt(activity,
                        "color.secondary", color));
        cpd.show();
        cpd.setColor(color);
        cpd.setOnCancelClickListener(new SecondaryColorCancelListener(this,
                cpd));
        cpd.setOnOkClickListener(new SecondaryColorConfirmListener(this, cpd));
    }

}
