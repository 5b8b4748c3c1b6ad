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
import com.uy.books.reader.filemanager.FileEntry;

import java.util.List;

/**
 * 文件列表适配器类，主要是绑定列表内容和管理列表样式
 */
public final class FileListAdapter extends BaseAdapter {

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
	 * items may be null: getCount then reports zero, so the list never asks for a row.
	 */
	public FileListAdapter(List items, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			holder = new FileViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.file_item, null);

			// Creates a ViewHolder and store references to the children views
			// we want to bind data to.
			holder.nameView = (UyTextView) convertView.findViewById(R.id.file_item_name);
			holder.pathView = (UyTextView) convertView.findViewById(R.id.file_item_path);
			holder.iconView = (ImageView) convertView.findViewById(R.id.file_item_img);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (FileViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		FileEntry fileEntry = (FileEntry) this.items.get(position);
		// 设置图片
		if (fileEntry.isFile())
			holder.iconView.setBackgroundResource(R.drawable.file);
		else
			holder.iconView.setBackgroundResource(R.drawable.folder);

		// The icon above is chosen on every bind, so a recycled row switches between file and
		// folder correctly.
		holder.nameView.setVisibility(View.VISIBLE);
		holder.nameView.setText(fileEntry.getName());
		holder.pathView.setText(fileEntry.getPath());

		// 设置
		holder.nameView.setTextColor(mainColor);
		// Colors and size are set on every bind, so recycled rows follow settings reloaded in
		// notifyDataSetChanged.
		holder.pathView.setTextColor(secondaryColor);
		holder.nameView.setTextSize(textSize);
		holder.pathView.setTextSize(textSize);
		return convertView;
	}
	
	

	@Override
	public void notifyDataSetChanged() {
		// 设置列表之前需要加载字体的设置
		loadSettings(context);
		super.notifyDataSetChanged();
	}
}
