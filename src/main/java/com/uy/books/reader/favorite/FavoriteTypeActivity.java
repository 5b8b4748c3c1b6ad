/*
 * Shows the favorite categories stored in myfavoritetype and opens the favorites of a tapped
 * category. The list comes from FavoriteDao.getFavoriteTypes in onCreate and again in every
 * onResume, each with a new TypeListAdapter, so names added elsewhere show on return.
 * FavoriteTypeItemClickListener sets selectedPosition before launching FavoriteActivity. A result
 * code of 101 removes that row locally.
 */
package com.uy.books.reader.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.uy.books.reader.R;
import com.uy.books.reader.adapter.TypeListAdapter;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

public class FavoriteTypeActivity extends Activity {


	private UyTextView titleView;
	private ImageButton backButton;
	private ListView listView;
	/**
	 * Package-visible so the item click listener can fetch the tapped TypeItem.
	 */
	List types;
	private TypeListAdapter adapter;
	/**
	 * Row of the last tapped category; -1 until the click listener sets it.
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
			if(resultCode == 101) {
				// onResume, run after this callback, reloads all categories from the database
				// right afterwards.
				types.remove(selectedPosition);
				adapter.notifyDataSetChanged();
				listView.invalidate();
			}
		}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		findViewById(R.id.type_line).setVisibility(View.GONE);
		findViewById(R.id.type_title).setVisibility(View.GONE);
		titleView = (UyTextView) findViewById(R.id.type_name);
		titleView.setText(R.string.favorite);
		findViewById(R.id.type_pb).setVisibility(View.INVISIBLE);
		backButton = (ImageButton) findViewById(R.id.type_back);
		backButton.setOnClickListener(new FavoriteTypeBackListener(this));
		
		 listView = (ListView) findViewById(R.id.law_listView);
		 listView.setDivider(null);
		 type = this.getIntent().getStringExtra("type");
		
		 types = FavoriteDao.getFavoriteTypes(this);
		 adapter =  new TypeListAdapter(types,this);	
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(new FavoriteTypeItemClickListener(this));		
	}

	
	public void onPause() {
		super.onPause();		
	}
	
	public void onResume() {
		 types = FavoriteDao.getFavoriteTypes(this);
		 adapter =  new TypeListAdapter(types,this);	
		 listView.setAdapter(adapter);
		super.onResume();
	}

}
