/*
 * Back button handler that finishes the current TypeActivity, so the screen below it in the back
 * stack shows again.
 */
package com.uy.books.reader;

import android.view.View;

final class TypeBackClickListener implements View.OnClickListener {
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */

	TypeBackClickListener(final TypeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 事件
	 * 
	 * @param v
	 */
	public final void onClick(View v) {
		activity.finish();
	}

	/**
	 * 当前Activity
	 */
	final TypeActivity activity;
}
