package com.uy.books.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uy.books.reader.R;
import com.uy.books.reader.TypeItem;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

/**
 * 目录列表适配器类，主要是绑定列表内容和管理列表样式
 */
public final class TypeListAdapter extends BaseAdapter {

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
	 * items may be null and then shows empty; otherwise it must hold TypeItem entries.
	 */
	public TypeListAdapter(List items, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		
		loadSettings(context);
	}
	
	private void loadSettings(Context context) {
		// Current values go in as fallbacks, so missing keys keep the defaults above.
		textSize = PreferencesHelper.getInt(context, "text.size", textSize);
		mainColor = PreferencesHelper.getInt(context, "color.main", mainColor);
		secondaryColor = PreferencesHelper.getInt(context, "color.secondary", secondaryColor);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index it without a check.
		return (this.items == null ? 0 : this.items.size());
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			holder = new TypeViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.type_item, null);

			// Creates a ViewHolder and store references to the two children views
			// we want to bind data to.
			holder.nameView = (UyTextView) convertView.findViewById(R.id.law_item_name);
			holder.noteView = (UyTextView) convertView.findViewById(R.id.law_item_note);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (TypeViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		TypeItem typeEntry = (TypeItem) this.items.get(position);
		// 不显示不存在的内容
		if (TextUtils.isEmpty(typeEntry.getTitle()))
			holder.nameView.setVisibility(View.GONE);
		else {
			// Restore visibility because a recycled row may have been hidden for an item with no
			// title.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(typeEntry.getTitle());
		}
		if (TextUtils.isEmpty(typeEntry.getSummary()))
			holder.noteView.setVisibility(View.GONE);
		else {
			holder.noteView.setVisibility(View.VISIBLE);
			holder.noteView.setText(typeEntry.getSummary());
		}

		// 设置
		holder.nameView.setTextColor(mainColor);
		holder.noteView.setTextColor(secondaryColor);
		holder.nameView.setTextSize(textSize);
		holder.noteView.setTextSize(textSize);

		return convertView;
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		// Reload before super so rows rebound afterwards use the new colors and size.
		loadSettings(context);
		super.notifyDataSetChanged();
	}
}
