/*
 * Sets the header from the "name" extra and wires a back button. It then hides the list's parent
 * container, shows the progress bar and starts TypeLoadTask last. The package-visible fields are
 * all filled before the task starts.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.uy.books.reader.adapter.TypeListAdapter;
import com.uy.books.reader.controls.UyTextView;

import java.util.List;

/**
 * The book's table of contents at one level: the children of the node in the "pID" extra, loaded
 * by TypeLoadTask behind a progress bar.
 */
public class TypeActivity extends Activity {

	/**
	 * onCreate never assigns this, so it stays null until other code sets it.
	 */
	List items;
	/**
	 * Id of the node whose children are listed, from the "pID" extra; it is null if the extra is
	 * missing.
	 */
	String parentId;
	/**
	 * The names from the book down to this level, joined by spaces.
	 */
	String nameAll;
	TypeListAdapter adapter;
	ListView listView;
	View contentLayout;
	ProgressBar progressBar;

	private UyTextView titleView;
	private ImageButton backButton;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		Intent intent = getIntent();
		parentId = intent.getStringExtra("pID");
		nameAll = intent.getStringExtra("nameall");

		titleView = (UyTextView) findViewById(R.id.type_name);
		titleView.setText(intent.getStringExtra("name"));
		backButton = (ImageButton) findViewById(R.id.type_back);
		backButton.setOnClickListener(new TypeBackClickListener(this));

		listView = (ListView) findViewById(R.id.law_listView);
		listView.setDivider(null);
		listView.setOnItemClickListener(new TypeItemClickListener(this));
		// The list's own container is hidden until TypeLoadRunnable shows it.
		contentLayout = (View) listView.getParent();
		// INVISIBLE keeps the container's place in the layout while the progress bar shows.
		contentLayout.setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.type_pb);
		progressBar.setVisibility(View.VISIBLE);

		// Started last, after every view and field it may touch has been set.
		new TypeLoadTask(this).execute();
	}
}
