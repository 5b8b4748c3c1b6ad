/*
 * Opens FavoriteActivity for the tapped category, passing the category title as the "type" extra
 * that activity uses for its query and heading; the row is first stored in selectedPosition.
 */
package com.uy.books.reader.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.TypeItem;

final class FavoriteTypeItemClickListener implements AdapterView.OnItemClickListener {

	final FavoriteTypeActivity activity;
	
	FavoriteTypeItemClickListener(FavoriteTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int which,
			long id) {
		activity.selectedPosition = which;
		TypeItem item = (TypeItem) activity.types.get(which);
		Intent intent = new Intent("view.favorite");
		intent.putExtra("type", item.getTitle());
		intent.setClass(activity, FavoriteActivity.class);
		activity.startActivityForResult(intent, 99);
	}

}
