/*
 * Reads the child types of activity.parentId through BookParser.readChildren off the UI thread,
 * then posts TypeLoadRunnable to show them.
 */
package com.uy.books.reader;

import android.os.AsyncTask;

final class TypeLoadTask extends AsyncTask {
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	TypeLoadTask(final TypeActivity activity) {
		this.activity = activity;
	}

	private String loadTypes() {
		try {
			// Any exception is swallowed, so items keeps its previous value and the list is still
			// built from it.
			activity.items = BookParser.readChildren(activity.parentId);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 请求
	 * 
	 * @return
	 */
	protected final Object doInBackground(Object[] args) {
		return loadTypes();
	}

	/**
	 * 请求执行完成
	 * 
	 * @param result
	 */
	protected final void onPostExecute(Object result) {
		activity.runOnUiThread(new TypeLoadRunnable(this));
	}

	/**
	 * 准备请求
	 */
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 当前Activity
	 */
	final TypeActivity activity;
}
