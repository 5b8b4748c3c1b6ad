package com.uy.books.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uy.books.reader.R;
import com.uy.books.reader.bookmark.BookmarkItem;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

/**
 * 菜单级别一样，用于列表窗口
 */
public final class MenuAdapter extends BaseAdapter {

	/**
	 * Defaults until loadSettings runs; the keys match the other list adapters.
	 */
	int mainColor = Color.WHITE;
	int textSize = 16;
	int secondaryColor = Color.DKGRAY;
	private List items;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * items must be non-null and hold BookmarkItem entries; getView casts each one.
	 */
	public MenuAdapter(List items, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		
		loadSettings(this.context);
	}
	
	private void loadSettings(Context context) {
		// Current values go in as fallbacks, so missing keys keep the defaults above.
		textSize = PreferencesHelper.getInt(context, "text.size", textSize);
		mainColor = PreferencesHelper.getInt(context, "color.main", mainColor);
		secondaryColor = PreferencesHelper.getInt(context, "color.secondary", secondaryColor);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			holder = new MenuViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.option_menu_item_layout, null);

			// Creates a ViewHolder and store references to the child view
			// we want to bind data to.
			holder.textView = (UyTextView) convertView.findViewById(R.id.textview_optionmenu_item_text);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (MenuViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		BookmarkItem item = (BookmarkItem) this.items.get(position);
		
		// 设置
		holder.textView.setText(item.getName());
		// Color and size are set on every bind so recycled rows follow reloaded settings; the text
		// is set with no empty check.
		holder.textView.setTextColor(mainColor);
		holder.textView.setTextSize(textSize);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reload before super so the rebind it triggers sees the new values.
		loadSettings(context);
		super.notifyDataSetChanged();
	}
}
