package com.uy.books.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;
import com.uy.books.reader.onlinebook.BookInfo;

import java.util.List;

/**
 * 在线书籍列表适配器类，主要是绑定列表内容和管理列表样式
 */
public final class OnlineBookAdapter extends BaseAdapter {

	/**
	 * Defaults until the constructor runs; the format strings stay empty only until their
	 * resources are read.
	 */
	int mainColor = Color.WHITE;
	int textSize = 16;
	int secondaryColor = Color.DKGRAY;
	String authorFormat = "";
	String creatorFormat = "";
	String timeSizeFormat = "";

	private List items;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * items must be non-null and hold onlinebook BookInfo entries, not the reader package class of
	 * the same name.
	 */
	public OnlineBookAdapter(List items, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		loadSettings(context);
		
		// Format strings are read once here; String.format in getView fills one argument into
		// each.
		authorFormat = context.getString(R.string.author_pare);
		creatorFormat = context.getString(R.string.book_createtor_para);
		timeSizeFormat = context.getString(R.string.time_and_size);
	}

	private void loadSettings(Context context) {
		// Current values go in as fallbacks, so missing keys keep the defaults above.
		textSize = PreferencesHelper.getInt(context, "text.size", textSize);
		mainColor = PreferencesHelper.getInt(context, "color.main", mainColor);
		secondaryColor = PreferencesHelper.getInt(context, "color.secondary", secondaryColor);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineBookViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			holder = new OnlineBookViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.onlinebook_item, null);

			// Creates a ViewHolder and store references to the children views
			// we want to bind data to.
			holder.nameView = (UyTextView) convertView.findViewById(R.id.book_item_name);
			holder.noteView = (UyTextView) convertView.findViewById(R.id.book_item_note);
			holder.authorView = (UyTextView) convertView.findViewById(R.id.book_item_author);
			holder.creatorView = (UyTextView) convertView.findViewById(R.id.book_item_createtor);
			holder.timeSizeView = (UyTextView) convertView.findViewById(R.id.book_item_time_size);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (OnlineBookViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		BookInfo bookInfo = (BookInfo) this.items.get(position);
		// 不显示不存在的内容
		if (TextUtils.isEmpty(bookInfo.getBookName()))
			holder.nameView.setVisibility(View.GONE);
		else {
			// Restore visibility because a recycled row may have been hidden for an earlier item.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(bookInfo.getBookName());
		}
		if (TextUtils.isEmpty(bookInfo.getBookInfo()))
			holder.noteView.setVisibility(View.GONE);
		else {
			holder.noteView.setVisibility(View.VISIBLE);
			holder.noteView.setText(bookInfo.getBookInfo());
		}

		// 设置
		holder.nameView.setTextColor(mainColor);
		holder.nameView.setTextSize(textSize);

		holder.noteView.setTextColor(secondaryColor);
		holder.creatorView.setTextColor(mainColor);
		holder.timeSizeView.setTextColor(mainColor);
		holder.authorView.setTextColor(mainColor);
		
		// The note is two units smaller than the rest; with the default 16 it is 14.
		holder.noteView.setTextSize(textSize - 2);
		holder.creatorView.setTextSize(textSize);
		holder.timeSizeView.setTextSize(textSize);
		holder.authorView.setTextSize(textSize);

		// 输入文字
		holder.authorView.setText(String.format(authorFormat, bookInfo.getAuthor()));
		holder.noteView.setText(bookInfo.getBookInfo());
		holder.timeSizeView.setText(String.format(timeSizeFormat, bookInfo.getUploadTime()));
		holder.creatorView.setText(String.format(creatorFormat, bookInfo.getCreator()));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reload before super so rows rebound afterwards use the new colors and size.
		loadSettings(context);
		super.notifyDataSetChanged();
	}
}
