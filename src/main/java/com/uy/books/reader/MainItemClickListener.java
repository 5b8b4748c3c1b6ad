/*
 * Routes taps on the main menu list to screens by position: 0 FavoriteTypeActivity, 1
 * BooksActivity, 2 ConfigActivity, 3 FileManagerActivity, 4 AboutActivity and 5 OpinionActivity.
 * Each case starts a new explicit intent from the main activity, and any other position does
 * nothing.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.config.ConfigActivity;
import com.uy.books.reader.favorite.FavoriteTypeActivity;
import com.uy.books.reader.filemanager.FileManagerActivity;

final class MainItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */

	MainItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载事件
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 *            点击的位置
	 * @param id
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions follow the list's row order, so reordering the menu rows needs matching
		// changes to these cases.
		switch (position) {
		case 0: {
			// No extras are passed; each started screen receives only its class.
			Intent intent = new Intent();
			intent.setClass(activity, FavoriteTypeActivity.class);
			activity.startActivity(intent);
			break;
		}
		case 1: {
			Intent intent = new Intent();
			intent.setClass(activity, BooksActivity.class);
			activity.startActivity(intent);
			break;
		}
		case 2:
			Intent configIntent = new Intent();
			configIntent.setClass(activity, ConfigActivity.class);
			activity.startActivity(configIntent);
			break;
		case 3: {
			Intent files = new Intent();
			files.setClass(activity, FileManagerActivity.class);
			activity.startActivity(files);
			break;
		}
		case 4:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(activity, AboutActivity.class);
			activity.startActivity(aboutIntent);
			break;
		case 5:
			Intent opinion = new Intent();
			opinion.setClass(activity, OpinionActivity.class);
			activity.startActivity(opinion);
			break;
		}
	}

	/**
	 * 当前Activity
	 */
	final MainActivity activity;
}
