/*
 * An EditText that applies the app typeface from AppConfig in each of its constructors.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class UyEditText extends EditText {

	public UyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context);
	}

	public UyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context);
	}

	public UyEditText(Context context) {
		super(context);
		applyTypeface(context);
	}

	/**
	 * All three constructors route here, so inflated and code-created fields get the same
	 * typeface.
	 */
	private void applyTypeface(Context context) {
		// get typeface for rendering
		Typeface tf = AppConfig.getTypeface(context);
		// set it as default
		setTypeface(tf);
	}
}
