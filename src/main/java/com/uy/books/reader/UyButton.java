/*
 * Each of the three constructors, used by code and by XML inflation, calls super first and then
 * sets the typeface, so no creation path keeps the default font.
 */
package com.uy.books.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.uy.books.reader.controls.AppConfig;

/**
 * A Button that uses the AppConfig typeface whichever constructor creates it.
 */
public class UyButton extends Button {

	public UyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(AppConfig.getTypeface(context));
	}

	public UyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(AppConfig.getTypeface(context));
	}

	public UyButton(Context context) {
		super(context);
		setTypeface(AppConfig.getTypeface(context));
	}
}
