/*
 * Click listener that closes the InputDialog it was built with; that dialog attaches it to its
 * back area.
 */
package com.uy.books.reader.controls;

import android.view.View;
import android.view.View.OnClickListener;

final class InputDialogDismissListener implements OnClickListener {

	final InputDialog dialog;
	
	InputDialogDismissListener(InputDialog iDialog){
		dialog = iDialog;
	}
	
	@Override
	public final void onClick(View arg0) {
		dialog.dismiss();

	}

}
