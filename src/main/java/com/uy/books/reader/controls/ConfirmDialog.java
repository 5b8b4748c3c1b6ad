/*
 * Shows a yes/no prompt in a focusable popup centred over a parent view. The constructor inflates
 * the layout, sets the fixed title and button texts, applies preference colours and builds the
 * PopupWindow. Callers attach the yes and no listeners, then call show. Nothing in this class
 * closes the popup on a click, so the listeners must call dismiss themselves.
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

public final class ConfirmDialog {

	private PopupWindow popupWindow;
	private View contentView = null;
	private UyTextView messageView;
	private UyTextView noButton;
	private UyTextView okButton;
	private UyTextView titleView;
	private View anchorView;
	private LinearLayout yesBackground;
	private LinearLayout noBackground;

	@SuppressWarnings("deprecation")
	public ConfirmDialog(Context ctx, String message, View parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		contentView = inflater.inflate(R.layout.yes_no_dialog, null);
		messageView = (UyTextView) contentView
				.findViewById(R.id.dialog_bodye);
		okButton = (UyTextView) contentView.findViewById(R.id.dialog_ok);
		okButton.setText(R.string.yes);
		noButton = (UyTextView) contentView.findViewById(R.id.dialog_no);
		noButton.setText(R.string.no);
		// Clicks are handled on these background layouts rather than on the text views, so the
		// whole button area responds.
		yesBackground = (LinearLayout)contentView.findViewById(R.id.dialog_yesBG);
		noBackground = (LinearLayout)contentView.findViewById(R.id.dialog_noBG);
		titleView = (UyTextView)contentView.findViewById(R.id.dialog_title);
		titleView.setText(R.string.prompet);
		messageView.setText(message);
		// The message and both buttons share "color.secondary" (dark grey by default). The title
		// uses "color.main" (white by default).
		int textColor = PreferencesHelper.getInt(ctx, "color.secondary", Color.DKGRAY);
		messageView.setTextColor(textColor);
		noButton.setTextColor(textColor);
		okButton.setTextColor(textColor);
		
		textColor = PreferencesHelper.getInt(ctx, "color.main", Color.WHITE);
		titleView.setTextColor(textColor);
		
		// A focusable popup takes input away from the screen behind it until it is dismissed.
		popupWindow = new PopupWindow(contentView,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.ENTER_RIGHT_EXIT_LEFT);
		anchorView = parent;
	}

	/**
	 * findViewById returns null when the layout lacks this id, so the check keeps a missing view
	 * from throwing here.
	 */
	public final void setYesClickListener(OnClickListener listener){
		if(yesBackground!=null)
			yesBackground.setOnClickListener(listener);
	}
	
	public final void setNoClickListener(OnClickListener listener){
		if(noBackground!=null)
			noBackground.setOnClickListener(listener);
	}
	
	public final void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public final void show() {
		if (popupWindow != null) {
			// The parent view only supplies the window, and it has to be attached when show is
			// called.
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
}
