/*
 * Supplies the lock screen's keypad grid. Each cell is a lock_item layout whose button text is the
 * string resource at that position in the given id array. Views are recycled by keeping the button
 * in the view's tag. Positions 9 and 11, which are clear and delete in LockActivity's array, get
 * the app typeface and a smaller size.
 */
package com.uy.books.reader.security;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.AppConfig;

public final class KeypadAdapter extends BaseAdapter {
	private int[] keyLabels;
	private LayoutInflater inflater;
	private Context context;

	public KeypadAdapter(int[] keys,Context context) {
		keyLabels = keys;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return keyLabels.length;
	}

	public final Object getItem(int arg0) {
		// Returns the resource id boxed as an Integer, not the label text.
		return keyLabels[arg0];
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView btnKey;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lock_item, null);
			btnKey = (TextView) convertView.findViewById(R.id.lock_item_btn);
			convertView.setTag(btnKey);
		} else {
			btnKey = (TextView) convertView.getTag();
		}
		
		btnKey.setText(keyLabels[position]);

		if (position == 9 || position == 11) {
			// Set typeface and size
			btnKey.setTypeface(AppConfig.getTypeface(context));
			btnKey.setTextSize(14);
		}
		return convertView;
	}
}
