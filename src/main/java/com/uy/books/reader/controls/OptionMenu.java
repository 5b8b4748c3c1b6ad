/*
 * Shows a focusable popup with a title over a list of the given items, rendered through
 * MenuAdapter, centered in the anchor's window. Callers attach an item click listener, then call
 * show and dismiss; the touch listener on the content view returns false without acting.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uy.books.reader.R;
import com.uy.books.reader.adapter.MenuAdapter;

import java.util.List;

public final class OptionMenu {
	private View anchor;
	private View contentView;

	private UyTextView titleView;

	private PopupWindow popup;
	private ListView listView;
	private List items;

	public OptionMenu(Context context, List items, String title, View anchor) {
		this.items = items;
		this.anchor = anchor;
		contentView = LayoutInflater.from(context).inflate(R.layout.option_menu_body_layout, null);
		contentView.setOnTouchListener(new OptionMenuTouchListener(this));
		listView = (ListView) contentView.findViewById(R.id.listview_optionmenu_body);
		titleView = ((UyTextView) contentView.findViewById(R.id.opdialog_titletxt));
		titleView.setText(title);
		// The adapter is built once, from the items list passed in.
		listView.setAdapter(new MenuAdapter(this.items, context));
		// true makes the popup focusable.
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setAnimationStyle(R.style.HIDE_VISIBIL_HIDE);
	}

	public final void dismiss() {
		if (popup != null)
			popup.dismiss();
	}

	/**
	 * The list exists from construction, so a listener can be set before or after show.
	 */
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public final void show() {
		if (popup != null)
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
