package com.uy.books.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;

/**
 * Adapter for a fixed menu of titles; position decides the icon, so the titles array order must
 * match the switch in getView.
 */
public final class MainMenuAdapter extends BaseAdapter {

	private int textSize = 16;
	private int mainColor = Color.WHITE;
	private String[] menuTitles;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * menus must not be null; its length is the row count.
	 */
	public MainMenuAdapter(String[] menus, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.menuTitles = menus;
		loadSettings(context);
	}

	private void loadSettings(Context context) {
		// Only size and main color are read; current values go in as fallbacks.
		textSize = PreferencesHelper.getInt(context, "text.size", textSize);
		mainColor = PreferencesHelper.getInt(context, "color.main", mainColor);
	}

	@Override
	public int getCount() {
		return this.menuTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return this.menuTitles[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainMenuViewHolder holder;
		if (convertView == null) {
			holder = new MainMenuViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.main_item, null);

			// Creates a ViewHolder and store references to the two children views
			// we want to bind data to.
			holder.labelView = (UyTextView) convertView.findViewById(R.id.law_item_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.main_img);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (MainMenuViewHolder) convertView.getTag();
		}

		// Order: 0 favorite, 1 list, 2 setting, 3 open, 4 about, 5 send. Positions beyond 5 set no
		// icon.
		switch (position) {
		case 0:
			holder.iconView.setBackgroundResource(R.drawable.main_favorite);
			break;
		case 1:
			holder.iconView.setBackgroundResource(R.drawable.main_list);
			break;
		case 2:
			holder.iconView.setBackgroundResource(R.drawable.main_setting);
			break;
		case 3:
			holder.iconView.setBackgroundResource(R.drawable.open);
			break;
		case 4:
			holder.iconView.setBackgroundResource(R.drawable.main_about);
			break;
		case 5:
			holder.iconView.setBackgroundResource(R.drawable.send);
			break;
		default:
			break;
		}

		// Size and color are applied on every bind so recycled rows follow reloaded settings.
		holder.labelView.setText(this.menuTitles[position]);
		// 设置
		holder.labelView.setTextSize(textSize);
		holder.labelView.setTextColor(mainColor);

		return convertView;

	}

	@Override
	public void notifyDataSetChanged() {
		loadSettings(context);
		super.notifyDataSetChanged();
	}

}
