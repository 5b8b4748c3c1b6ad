/*
 * Detail screen for one local book, whose path arrives as the "path" intent extra. onCreate binds
 * the views and attaches click listeners. It hides the scroll area, the info, author and creator
 * views, all three buttons and the head button, shows a progress bar, disables reading, and then
 * starts LoadInfoTask with this activity; onCreate itself never shows those views again.
 * applyTextColors runs on create and on every resume, so color and size changes stored by other
 * screens appear when the user returns here. showFavoriteDialog and isValidUrl are static helpers
 * that other classes can call with an activity or a string.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.uy.books.reader.bookmark.BookmarkLabel;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.JutfyTextView;
import com.uy.books.reader.controls.ActionDialog;
import com.uy.books.reader.controls.UyTextView;
import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BookDetailsActivity extends Activity {

	UyTextView titleView;
	UyTextView bookNameView;
	UyTextView authorView;
	UyTextView creatorView;
	JutfyTextView infoView;

	UyButton backButton;
	UyButton readButton;
	UyButton urlButton;

	ScrollView scrollView;
	ProgressBar progressBar;
	ImageButton headBackButton;

	boolean initialized = false;

	/**
	 * The "" default does not last: onCreate replaces it with getStringExtra("path"), which
	 * returns null when the intent has no such extra.
	 */
	String bookPath = "";

	/**
	 * Reads three stored preferences, each with a fallback for when it was never set. The title
	 * gets "color.main" (white) and "text.size" (16), and the info view gets "color.secondary"
	 * (dark gray). No other view is touched.
	 */
	private void applyTextColors() {
		int color = PreferencesHelper.getInt(this, "color.main", Color.WHITE);
		this.titleView.setTextColor(color);
		int color1 = PreferencesHelper.getInt(this, "color.secondary", Color.DKGRAY);
		this.infoView.setTextColor(color1);
		int text_size = PreferencesHelper.getInt(this, "text.size", 16);

		this.titleView.setTextSize(text_size);
	}

	// Lets the user pick a favorite folder (or create a new one) for the given item.
	static void showFavoriteDialog(BookDetailsActivity activity, FavoriteItem item) {
		// The dialog list gets a "create new" entry at position 0 and a "back" entry at the end. A
		// folder at DAO index 0 therefore appears at dialog position 1, and with three folders
		// "back" sits at position 4.
		List list = FavoriteDao.getFavoriteTypeItems(activity);
		BookmarkLabel newItem = new BookmarkLabel();
		newItem.setLabel(activity.getString(R.string.create_new_item));
		list.add(0, newItem);
		BookmarkLabel backItem = new BookmarkLabel();
		backItem.setLabel(activity.getString(R.string.back));
		list.add(backItem);
		ActionDialog dialog = new ActionDialog(activity, list,
				activity.getString(R.string.favorite), activity.titleView);
		dialog.show();
		// The click listener is attached after show() and receives the same augmented list, so it
		// resolves clicked positions against the two added entries.
		dialog.setOnItemClickListener(new FavoritePickListener(activity, list, dialog, item));
	}
	
	static boolean isValidUrl(String url) {
		boolean valid = false;
		try {
			if (!TextUtils.isEmpty(url)) {
				// The URL object is built only to trigger the MalformedURLException check and is
				// not used afterwards.
				URL urlCheck = new URL(url);
				valid = true;				
			}
		} catch (MalformedURLException exception) {
			valid = false;
		}
		return valid;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.book_details);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Keeps the soft keyboard hidden whenever this window opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		headBackButton = (ImageButton) findViewById(R.id.head_letf);
		headBackButton.setOnClickListener(new FavoriteToggleListener(this));
		urlButton = (UyButton) findViewById(R.id.book_details_btnUrl);
		urlButton.setText(R.string.visit_original_page);
		// The url button starts hidden, and LayoutHelper is attached as its click handler.
		urlButton.setVisibility(View.GONE);
		urlButton.setOnClickListener(new LayoutHelper(this));

		backButton = (UyButton) findViewById(R.id.book_details_btnBack);
		backButton.setText(R.string.back);
		backButton.setOnClickListener(new BackClickListener(this));

		readButton = (UyButton) findViewById(R.id.book_details_btnRead);
		readButton.setText(R.string.read);
		readButton.setOnClickListener(new ReadClickListener(this));

		infoView = (JutfyTextView) findViewById(R.id.book_details_bookinfo);
		infoView.setReloadPending();
		infoView.setImagesReady();
		
		titleView = (UyTextView) findViewById(R.id.head_name);
		authorView = (UyTextView) findViewById(R.id.book_details_bookaptor);
		creatorView = (UyTextView) findViewById(R.id.book_details_bookcreator);
		bookNameView = (UyTextView) findViewById(R.id.book_details_bookName);

		scrollView = (ScrollView)findViewById(R.id.book_detalSv);
		scrollView.setVisibility(View.GONE);
		
		applyTextColors();

		progressBar = (ProgressBar) this.findViewById(R.id.book_detail_pb);
		progressBar.setVisibility(View.VISIBLE);
		
		authorView.setVisibility(View.GONE);
		creatorView.setVisibility(View.GONE);
		infoView.setVisibility(View.GONE);
		headBackButton.setVisibility(View.INVISIBLE);

		backButton.setVisibility(View.GONE);
		readButton.setVisibility(View.GONE);
		titleView.setText(R.string.book_details);
		readButton.setEnabled(false);

		Intent intent = getIntent();
		// Read here, after every view is bound and hidden, so the task starts with the screen in
		// its loading state.
		bookPath = intent.getStringExtra("path");
		new LoadInfoTask(this).execute();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Reapplies the colors before super.onResume(), so preferences changed on another screen
		// take effect on return.
		applyTextColors();
		super.onResume();
	}
}
