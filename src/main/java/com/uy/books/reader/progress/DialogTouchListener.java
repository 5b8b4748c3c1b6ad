/*
 * Touch listener for the progress dialog's root view. It returns false, so each touch is left
 * unconsumed for normal handling.
 */
package com.uy.books.reader.progress;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    final ProgressDialog dialog;

    DialogTouchListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
