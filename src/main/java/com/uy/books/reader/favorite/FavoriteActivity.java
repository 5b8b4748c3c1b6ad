/*
 * Lists the favorites saved under one category, named by the "type" intent extra, and opens a
 * tapped entry in the book details screen. The list is read from FavoriteDao in onCreate and again
 * in every onResume, each time with a fresh SearchAdapter. FavoriteItemClickListener records the
 * tapped row in selectedPosition before launching. A result code of 101 then removes that row from
 * the local list.
 */
package com.uy.books.reader.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.uy.books.reader.R;
import com.uy.books.reader.adapter.SearchAdapter;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

public class FavoriteActivity extends Activity {

	private UyTextView titleView;
	private ImageButton backButton;
	private ListView listView;
	/**
	 * Package-visible so FavoriteItemClickListener can look up the tapped entry by its row
	 * position.
	 */
	List favorites;
	private SearchAdapter adapter;
	/**
	 * Row of the last tapped entry, set by the click listener; -1 until a row is tapped.
	 */
	int selectedPosition = -1;
	String type = "";
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
	
	  @Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Result 101 from the details screen drops the tapped row without a database read;
			// onResume, which Android runs after this callback, then reloads the list anyway.
			if(resultCode == 101) {
				favorites.remove(selectedPosition);
				adapter.notifyDataSetChanged();
				listView.invalidate();
			}
		}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		type = this.getIntent().getStringExtra("type");
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		findViewById(R.id.type_line).setVisibility(View.GONE);
		findViewById(R.id.type_title).setVisibility(View.GONE);
		titleView = (UyTextView) findViewById(R.id.type_name);
		titleView.setText(type);
		findViewById(R.id.type_pb).setVisibility(View.INVISIBLE);
		backButton = (ImageButton) findViewById(R.id.type_back);
		backButton.setOnClickListener(new FavoriteBackListener(this));
		
		 listView = (ListView) findViewById(R.id.law_listView);
		 listView.setDivider(null);
		
		 favorites = FavoriteDao.getFavoritesByType(this, type);
		 adapter =  new SearchAdapter(favorites,this);	
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(new FavoriteItemClickListener(this));		
	}

	
	public void onPause() {
		super.onPause();		
	}
	
	public void onResume() {
		 // Runs after onCreate as well, so the first display loads the list twice; it also picks
		 // up favorites changed on other screens.
		 favorites = FavoriteDao.getFavoritesByType(this, type);
		 adapter =  new SearchAdapter(favorites,this);	
		 listView.setAdapter(adapter);
		super.onResume();
	}

}
