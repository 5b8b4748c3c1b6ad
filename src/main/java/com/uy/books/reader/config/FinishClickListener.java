/*
 * Back button handler: it calls ConfigActivity.finish, which also plays the slide-right exit
 * animation.
 */
package com.uy.books.reader.config;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    FinishClickListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
