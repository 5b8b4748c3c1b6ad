/*
 * Opens the tapped type list entry: an item whose isLaw is exactly "true" opens LawDetailsActivity
 * with its id, name and content, and any other item opens a nested TypeActivity with the item's id
 * as the parent.
 */
package com.uy.books.reader;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class TypeItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 构造函数
	 * 
	 * @param activity
	 */

	TypeItemClickListener(final TypeActivity activity) {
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
		TypeItem item = (TypeItem) activity.items.get(position);
		// A null or empty title becomes "", so the name extras never carry null.
		String name = TextUtils.isEmpty(item.title) ? "" : item.title;
		if ("true".equals(item.isLaw)) {
			Intent toLaw = new Intent("view.law");
			toLaw.setClass(activity, LawDetailsActivity.class);
			toLaw.putExtra("ID", item.id);
			toLaw.putExtra("name", name);
			// Names build up into a path: a parent nameAll of "Civil" and a title of "Part 1" give
			// "Civil Part 1".
			toLaw.putExtra("nameall", activity.nameAll + " " + name);
			toLaw.putExtra("value", item.content);
			activity.startActivity(toLaw);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, TypeActivity.class);
			intent.putExtra("pID", item.id);
			intent.putExtra("name", name);
			intent.putExtra("nameall", activity.nameAll + " " + name);
			activity.startActivity(intent);
		}
	}

	/**
	 * 当前Activity
	 */
	final TypeActivity activity;
}
