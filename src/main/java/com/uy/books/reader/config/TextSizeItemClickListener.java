/*
 * Handles a tap in the text-size list: it saves the size as text.size, closes the dialog and
 * resizes the screen's labels.
 */
package com.uy.books.reader.config;

import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.controls.ActionDialog;

final class TextSizeItemClickListener implements
        AdapterView.OnItemClickListener {

    private final ActionDialog actionDialog;
    final TextSizeClickListener owner;

    TextSizeItemClickListener(TextSizeClickListener owner, ActionDialog a) {
        this.owner = owner;
        actionDialog = a;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // Position must be below 5, the length of textSizeOptions. The first row (position 0)
        // picks 25 and the last (position 4) picks 8.
        int size = owner.activity.textSizeOptions[position];
        PreferencesHelper
                .putInt(owner.activity, "text.size", size);
        actionDialog.dismiss();
        owner.activity.applyTextSize(size);
    }
}
