package com.uy.books.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uy.books.reader.BookEntry;
import com.uy.books.reader.R;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

/**
 * 书籍列表适配器类，主要是绑定列表内容和管理列表样式
 */
public final class BookListAdapter extends BaseAdapter {

	/**
	 * Defaults until loadSettings runs; the three preference keys are shared with the other list
	 * adapters.
	 */
	int mainColor = Color.WHITE;
	int textSize = 16;
	int secondaryColor = Color.DKGRAY;
	private List items;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * items must be non-null and hold BookEntry entries; getView casts each one.
	 */
	public BookListAdapter(List items, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		loadSettings(context);
	}

	private void loadSettings(Context context) {
		// The field's current value is passed as the fallback, so the initializers above apply
		// when a key is missing.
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
		// Position doubles as id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		if (convertView == null) {
			holder = new BookViewHolder(this);

			// When convertView is not null, we can reuse it directly, there is no need
			// to reinflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			convertView = this.inflater.inflate(R.layout.book_item, null);

			// Creates a ViewHolder and store references to the two children views
			// we want to bind data to.
			holder.nameView = (UyTextView) convertView.findViewById(R.id.book_item_name);
			holder.noteView = (UyTextView) convertView.findViewById(R.id.book_item_note);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (BookViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		BookEntry bookInfo = (BookEntry) this.items.get(position);
		// 不显示不存在的内容
		if (TextUtils.isEmpty(bookInfo.getName()))
			holder.nameView.setVisibility(View.GONE);
		else {
			// Restore visibility because a recycled row may have been hidden for an earlier item.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(bookInfo.getName());
		}
		if (TextUtils.isEmpty(bookInfo.getNote()))
			holder.noteView.setVisibility(View.GONE);
		else {
			holder.noteView.setVisibility(View.VISIBLE);
			holder.noteView.setText(bookInfo.getNote());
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
		// Reload before super so rows rebound afterwards use new colors and size; getView applies
		// them on every bind.
		loadSettings(context);
		super.notifyDataSetChanged();
	}

}
