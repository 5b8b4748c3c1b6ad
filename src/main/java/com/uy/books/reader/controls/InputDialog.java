/*
 * Shows a titled text-entry popup with confirm and back buttons, centred over a parent view. The
 * constructor inflates the layout, wires the back area to InputDialogDismissListener so it closes
 * the popup, sets labels and preference colours, and builds the PopupWindow. Callers may prefill
 * text with setText, attach the confirm listener and call show. They then read the entry with
 * getText and dismiss the popup themselves.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;

public final class InputDialog {

	private PopupWindow popupWindow;
	private View dialogView = null;
	private UyEditText bodyEdit;
	private UyTextView noButton;
	private UyTextView okButton;
	private UyTextView titleView;
	private View anchorView;
	private LinearLayout yesBackground;
	private LinearLayout noBackground;

	@SuppressWarnings("deprecation")
	public InputDialog(Context ctx, String title, View parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		dialogView = inflater.inflate(R.layout.input_dialog, null);
		bodyEdit = (UyEditText) dialogView
				.findViewById(R.id.dialog_bodyeedit);
		okButton = (UyTextView) dialogView.findViewById(R.id.dialog_ok);
		okButton.setText(R.string.yes);
		noButton = (UyTextView) dialogView.findViewById(R.id.dialog_no);
		noButton.setText(R.string.no);
		yesBackground = (LinearLayout)dialogView.findViewById(R.id.dialog_yesBG);
		noBackground = (LinearLayout)dialogView.findViewById(R.id.dialog_noBG);
		// Only the back area closes the dialog on its own; the confirm area does nothing until
		// setYesClickListener is called.
		noBackground.setOnClickListener(new InputDialogDismissListener(this));
		titleView = (UyTextView)dialogView.findViewById(R.id.dialog_title);
		titleView.setText(R.string.prompet);
		// The caller's title replaces the prompt text set on the line above.
		titleView.setText(title);
		int textColor = PreferencesHelper.getInt(ctx, "color.secondary", Color.DKGRAY);
		bodyEdit.setTextColor(textColor);
		noButton.setTextColor(textColor);
		okButton.setTextColor(textColor);
		// These labels override the yes and no texts set earlier, so the buttons finally read back
		// and confirm.
		noButton.setText(R.string.back);
		okButton.setText(R.string.confirm);
		
		// The title alone uses "color.main" (white by default), while the input and buttons use
		// the secondary colour.
		textColor = PreferencesHelper.getInt(ctx, "color.main", Color.WHITE);
		titleView.setTextColor(textColor);
		
		popupWindow = new PopupWindow(dialogView,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.ENTER_RIGHT_EXIT_LEFT);
		anchorView = parent;
	}

	/**
	 * Reads the field's current contents, so calling it after dismiss still returns what the user
	 * typed.
	 */
	public final String getText(){
		return bodyEdit.getText().toString();
	}
	
	/**
	 * The listener goes on the background layout, so the whole confirm area responds; it must call
	 * dismiss if the popup should close.
	 */
	public final void setYesClickListener(OnClickListener listener){
		if(yesBackground!=null)
			yesBackground.setOnClickListener(listener);
	}
	
	public final void setText(String text){
		bodyEdit.setText(text);
	}

	public final void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public final void show() {
		if (popupWindow != null) {
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
}
