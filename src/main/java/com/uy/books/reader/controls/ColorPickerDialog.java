/*
 * Builds a focusable popup holding a title, a ColorWheelView and OK and back buttons, styled with
 * the app typeface and with text colors read from preferences. Callers attach click handlers with
 * setOnOkClickListener and setOnCancelClickListener, open it centered with show, read the picked
 * color with getColor, and close it with dismiss. Any touch that reaches the content view itself,
 * rather than being consumed by a child, closes the popup through ColorPickerTouchListener.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;

public final class ColorPickerDialog {
	private View anchor;
	private ColorWheelView colorWheel;
	private int initialColor;
	private LinearLayout colorBg;
	private LinearLayout okBg;
	private TextView okButton;
	private LinearLayout cancelBg;
	private TextView cancelButton;
	private UyTextView titleView;
	private PopupWindow popup;
	private View contentView;

	public ColorPickerDialog(Context context, String title, android.view.View anchor, int initialColor) {
		contentView = LayoutInflater.from(context).inflate(R.layout.color, null);
		contentView.setOnTouchListener(new ColorPickerTouchListener(this));
		colorBg = (LinearLayout) contentView.findViewById(R.id.dialog_colorBg);
		// The wheel is created in code and placed inside the dialog_colorBg container; its center
		// swatch color is what getColor returns.
		colorWheel = new ColorWheelView(context, initialColor);
		colorBg.addView(colorWheel);
		okButton = (TextView) contentView.findViewById(R.id.dialog_ok);
		okButton.setText(R.string.confirm);
		cancelButton = (TextView) contentView.findViewById(R.id.dialog_no);
		cancelButton.setTypeface(AppConfig.getTypeface(context));
		okButton.setTypeface(AppConfig.getTypeface(context));
		cancelButton.setText(R.string.back);
		okBg = (LinearLayout) contentView.findViewById(R.id.dialog_yesBG);
		cancelBg = (LinearLayout) contentView.findViewById(R.id.dialog_noBG);
		titleView = (UyTextView) contentView.findViewById(R.id.color_title);
		titleView.setText(title);
		// Title text uses the color.main preference, falling back to white; both buttons use
		// color.secondary, falling back to dark gray.
		titleView.setTextColor(PreferencesHelper.getInt(context, "color.main", Color.WHITE));
		cancelButton.setTextColor(PreferencesHelper.getInt(context, "color.secondary", Color.DKGRAY));
		okButton.setTextColor(PreferencesHelper.getInt(context, "color.secondary", Color.DKGRAY));
		// true makes the popup focusable.
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setAnimationStyle(R.style.HIDE_VISIBIL_HIDE);
		this.anchor = anchor;
		this.initialColor = initialColor;
	}

	public final int getColor() {
		return colorWheel.getColor();
	}

	/**
	 * The listener goes on the button's background layout rather than its label, so a tap anywhere
	 * in the button area triggers it.
	 */
	public final void setOnOkClickListener(View.OnClickListener listener) {
		if (okBg != null)
			okBg.setOnClickListener(listener);
	}

	public final void setColor(int color) {
		if (colorWheel != null)
			colorWheel.setColor(color);
	}

	public final void dismiss() {
		if (popup != null)
			popup.dismiss();
	}

	public final void setOnCancelClickListener(View.OnClickListener listener) {
		if (cancelBg != null)
			cancelBg.setOnClickListener(listener);
	}

	/**
	 * The anchor only supplies the window to show in; the popup is centered in that window with
	 * zero offset.
	 */
	public final void show() {
		if (popup != null)
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
