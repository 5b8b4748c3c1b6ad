/*
 * Is given the ActionDialog it watches when constructed. The isShowing check runs on every touch
 * event, whether down, move or up.
 */
package com.uy.books.reader.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Dismisses the dialog whenever it reports not showing. It returns false so the touch is not
 * consumed and the list still receives it.
 */
final class ActionDialogTouchListener implements OnTouchListener {
	
	final ActionDialog dialog;
	
	ActionDialogTouchListener(ActionDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		if(!dialog.isShowing()){
			dialog.dismiss();
		}
		return false;
	}

}
