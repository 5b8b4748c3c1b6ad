/*
 * Shows custom toasts from the toast layout, taking either a string resource id or literal text.
 * Both methods inflate the layout and apply the "text.size" preference (16 by default) and the
 * "color.main" preference (white by default). They then show the toast centred and 50 pixels
 * lower, for the given duration.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;

public final class ToastHelper {

	public static void showResourceToast(int txtid, int toastLength, Context mycontext) {
		Log.w("\ufffd\u0536\ufffd\ufffd\ufffdToast", "\ufffd\ufffd\u02bc\ufffd\ufffd\u02be");
		LayoutInflater mInflater = LayoutInflater.from(mycontext);
		Log.w("\ufffd\u0536\ufffd\ufffd\ufffdToast", "\ufffd\ufffd\u02bc\ufffd\ufffd\u02be1");
		// Inflating with a null root gives a detached view that the Toast then owns.
		View yView = mInflater.inflate(R.layout.toast, null);
		UyTextView uyTextView = (UyTextView) yView.findViewById(R.id.txt_toast);
		uyTextView.setText(txtid);
		int textSize = PreferencesHelper.getInt(mycontext, "text.size", 16);
		int textColor = PreferencesHelper.getInt(mycontext, "color.main", Color.WHITE);
		uyTextView.setTextColor(textColor);
		// TextView.setTextSize treats this value as scaled pixels.
		uyTextView.setTextSize(textSize);
		Toast toast = new Toast(mycontext);
		// toastLength is passed straight to setDuration, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(toastLength);
		toast.setView(yView);
		toast.setGravity(Gravity.CENTER, 0, 50);
		toast.show();
		
	}

	/**
	 * Works like showResourceToast, except that the text is given directly instead of as a
	 * resource id.
	 */
	public static void showToast(String text, int toastLength, Context mycontext) {
		Log.w("\ufffd\u0536\ufffd\ufffd\ufffdToast", "\ufffd\ufffd\u02bc\ufffd\ufffd\u02be");
		LayoutInflater mInflater = LayoutInflater.from(mycontext);
		Log.w("\ufffd\u0536\ufffd\ufffd\ufffdToast", "\ufffd\ufffd\u02bc\ufffd\ufffd\u02be1");
		View yView = mInflater.inflate(R.layout.toast, null);
		UyTextView uyTextView = (UyTextView) yView.findViewById(R.id.txt_toast);
		uyTextView.setText(text);
		int textSize = PreferencesHelper.getInt(mycontext, "text.size", 16);
		int textColor = PreferencesHelper.getInt(mycontext, "color.main", Color.WHITE);
		uyTextView.setTextColor(textColor);
		uyTextView.setTextSize(textSize);
		Toast toast = new Toast(mycontext);
		toast.setDuration(toastLength);
		toast.setView(yView);
		toast.setGravity(Gravity.CENTER, 0, 50);
		toast.show();
		
	}
}
