/*
 * Taps on the menu go to MainItemClickListener, and the titles come from R.array.main_menu_titles.
 * Back opens a ConfirmDialog instead of leaving, and its yes and no listeners decide what follows.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.uy.books.reader.adapter.MainMenuAdapter;
import com.uy.books.reader.controls.ConfirmDialog;

/**
 * The main menu. Opening it refreshes the cached online book list in the background.
 */
public class MainActivity extends Activity {

	private ListView listView;
	private MainMenuAdapter adapter;

	/**
	 * Fetching saves the server's book list to the cache file that BookMarkStore.loadCachedBooks
	 * reads.
	 */
	static void fetchData(MainActivity activity) {
		// Makes the same fetch LoadBookListTask runs in the background, but drops the returned
		// list; only the cache write matters here.
		BookMarkStore.fetchOnlineBooks(activity);
	}

	@Override
	public void onBackPressed() {
		// The dialog is anchored on the list view, so onCreate must have run first.
		ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.main_exit_prompet), listView);
		dialog.show();
		dialog.setYesClickListener(new ExitConfirmListener(this, dialog));
		dialog.setNoClickListener(new ExitCancelListener(this, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		listView = (ListView) findViewById(R.id.main_listView);
		// A null divider removes the separator lines between rows.
		listView.setDivider(null);
		adapter = new MainMenuAdapter(getResources().getStringArray(R.array.main_menu_titles), this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MainItemClickListener(this));

		new MainLoadTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter rereads the text size and main colour, so changes made in settings show.
		adapter.notifyDataSetChanged();
	}
}
