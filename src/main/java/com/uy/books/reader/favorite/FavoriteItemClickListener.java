/*
 * Opens the tapped favorite in BookDetailsActivity, passing its path, after storing the row in the
 * activity's selectedPosition. It uses request code 99, and the activity's onActivityResult reacts
 * to result code 101.
 */
package com.uy.books.reader.favorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.BookDetailsActivity;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener{
	final FavoriteActivity activity;
	
	FavoriteItemClickListener(FavoriteActivity activity){
		this.activity = activity;
	}

	@Override
	public final  void onItemClick(AdapterView<?> parent, View view, int which,
			long id) {
		activity.selectedPosition = which;
		FavoriteItem item = (FavoriteItem) activity.favorites.get(which);
		Intent intent = new Intent("view.favorite");
		intent.putExtra("path", item.path);
		intent.setClass(activity, BookDetailsActivity.class);
		activity.startActivityForResult(intent, 99);

	}

}
