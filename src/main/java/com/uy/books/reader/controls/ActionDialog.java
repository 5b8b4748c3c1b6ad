/*
 * Builds a focusable popup that lists menu items under a title and centres it over an anchor view.
 * The constructor inflates the layout, attaches a touch listener and a key listener that each get
 * this dialog, fills the list through MenuTextAdapter and creates the PopupWindow. Callers then
 * attach an item-click listener, call show, and call dismiss to close it.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uy.books.reader.R;
import com.uy.books.reader.adapter.MenuTextAdapter;
import com.uy.books.reader.config.PreferencesHelper;

import java.util.List;

public final class ActionDialog {

	private List items = null;
	private PopupWindow popupWindow;
	public UyTextView titleView;
	private View contentView;
	private View anchorView;
	private boolean showing;
	 private ListView listView; 

	public ActionDialog(Context ctx, List actionItems,String title, View anchor) {
		items = actionItems;
		anchorView = anchor;
		
		LayoutInflater inflater = LayoutInflater.from(ctx);
		contentView = inflater.inflate(R.layout.option_menu_body_layout, null);
		// OptionMenuKeyListener dismisses this dialog when the back key reaches the content view.
		contentView.setOnTouchListener(new ActionDialogTouchListener(this));
		contentView.setOnKeyListener(new OptionMenuKeyListener(this));
		
		listView = (ListView) contentView.findViewById(R.id.listview_optionmenu_body);
		titleView = (UyTextView) contentView.findViewById(R.id.opdialog_titletxt);
		titleView.setText(title);
		// The title uses the "color.main" preference, or white when it is unset.
		int textColor = PreferencesHelper.getInt(ctx, "color.main", Color.WHITE);
		titleView.setTextColor(textColor);
		listView.setAdapter(new MenuTextAdapter(items, ctx));
		
		// The last argument makes the popup focusable, so it takes key input such as the back key.
		popupWindow = new PopupWindow(contentView,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.HIDE_VISIBIL_HIDE);
	}
	
	/**
	 * The listener is set on the list itself, so positions match the order of the items passed to
	 * the constructor.
	 */
	public final void setOnItemClickListener(OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}
	
	public final boolean isShowing(){
		return showing;
	}
	
	

	public final void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public final void show() {
		if (popupWindow != null) {
			// The anchor only supplies the window, so it must already be attached; the popup is
			// centred there with no offset.
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}

}
