/*
 * Progress dialog built on a PopupWindow. The constructor inflates progress_dialog and keeps its
 * cancel button, title, message, status and progress bar in public fields so callers can wire and
 * update them. It wraps the root view in a focusable popup; show() centers it in the anchor's
 * window and dismiss() closes it. This class only labels cancelButton, so callers attach their own
 * listener to it.
 */
package com.uy.books.reader.progress;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uy.books.reader.R;
import com.uy.books.reader.UyButton;
import com.uy.books.reader.controls.UyTextView;

public final class ProgressDialog {

	private final View rootView;
	public UyButton cancelButton;
	public UyTextView messageView;
	public UyTextView titleView;
	public TextView statusView;
	public ProgressBar progressBar;
	private final PopupWindow popup;
	private final View anchor;

	public ProgressDialog(Context c, String title, View anchor) {

		rootView = LayoutInflater.from(c).inflate(R.layout.progress_dialog,
				null);
		// The listener returns false, so touches on the root still reach the views as usual.
		rootView.setOnTouchListener(new DialogTouchListener(this));
		cancelButton = (UyButton) rootView
				.findViewById(R.id.progress_dialog_button_cancel);
		cancelButton.setText(R.string.back);
		messageView = (UyTextView) rootView
				.findViewById(R.id.progress_dialog_message);
		titleView = (UyTextView)rootView
				.findViewById(R.id.progress_dialog_title);
		titleView.setText(title);
		statusView = (TextView) rootView
				.findViewById(R.id.progress_dialog_status);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress_dialog_progressBar);
		// Sizes the popup to its content. The last argument makes it focusable, so it takes input
		// focus while shown.
		popup = new PopupWindow(rootView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popup.setAnimationStyle(R.style.HIDE_VISIBIL_HIDE);
		this.anchor = anchor;
	}

	public final void dismiss() {
		if (null != popup) {
			popup.dismiss();
		}
	}

	public final void setMessage(int messageResID) {
		if (null != messageView) {
			messageView.setText(messageResID);
		}
	}

	public final void setStatus(String status) {
		if (null != statusView) {
			statusView.setText(status);
		}
	}

	public final void show() {
		if (null != popup) {
			// Gravity.CENTER with zero offsets places the popup in the middle of the window that
			// holds anchor.
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	public final void setProgress(int progress) {
		// Values above max are ignored, not clamped. With max 100, setProgress(100) fills the bar.
		if (null != progressBar && progressBar.getMax() >= progress) {
			progressBar.setProgress(progress);
		}
	}
}
