/*
 * Shows one text in a scrolling JutfyTextView under a title header, and onCreate picks its source
 * from the intent action. The source is either a chapter string carried in the intent or a text
 * file read from disk as UTF-8. The header buttons open the bookmark list and the options menu,
 * and options item ids are handed to SatelliteItemListener. Colours and text size are read from
 * PreferencesHelper keys, the same keys the colour dialogs start from.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.uy.books.reader.bookmark.BookmarkLabel;
import com.uy.books.reader.bookmark.BookmarkManager;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ColorPickerDialog;
import com.uy.books.reader.controls.JutfyTextView;
import com.uy.books.reader.controls.OptionMenu;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.controls.UyTextView;
import com.uy.books.reader.ext.OnMenuActionListener;
import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * The reader. Action "view.law" shows a chapter's text from the "value" extra; action
 * "view.txt.file" shows the text file at the "path" extra. title keys the bookmarks.
 */
public class LawDetailsActivity extends Activity {

	final String TAG = "LawDetails";

	/**
	 * Bookmark key: the intent's "nameall" extra for a chapter, or the full path for a text file.
	 * Copied text is labelled with it too.
	 */
	String title = "";

	/**
	 * The text as given, before contentView shapes it; this is what gets copied.
	 */
	private String text = "";

	/**
	 * The open book's path, kept only when a chapter of a book is read; null for a text file.
	 */
	private String bookPath;

	JutfyTextView contentView;
	ScrollView scrollView;
	private UyTextView titleView;

	/**
	 * onOptionsItemSelected forwards every options item id here.
	 */
	private OnMenuActionListener menuListener = new SatelliteItemListener(this);

	/**
	 * The header bookmark button (android:onClick in law_details): new, delete all, the saved
	 * bookmarks of this title, back.
	 */
	public void showBookmarks(View view) {
		// Read fresh on each tap, so bookmarks added since the last opening are listed.
		List bookmarks = BookmarkManager.getBookmarks(title, this);
		OptionMenu menu = new OptionMenu(this, bookmarks, getString(R.string.law_bookmarks), scrollView);
		menu.show();
		// The listener is given the same list object the menu was built from.
		menu.setOnItemClickListener(new BookmarkItemListener(this, bookmarks, menu));
	}

	/**
	 * The header menu button (android:onClick in law_details) opens the options menu.
	 */
	public void showMenu(View view) {
		openOptionsMenu();
	}

	/**
	 * Items 1-6, titled from R.array.law_details_menu, as SatelliteItemListener numbers them.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] labels = getResources().getStringArray(R.array.law_details_menu);
		// Ids and order start at 1, not 0: labels[0] becomes item 1 and labels[5] becomes item 6.
		for (int i = 0; i < labels.length; i++)
			menu.add(Menu.NONE, i + 1, i + 1, labels[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		menuListener.onMenuAction(item.getItemId());
		return true;
	}

	/**
	 * Without an action bar the platform shows a closed options panel again only after it is
	 * invalidated, so the header button can open the menu more than once.
	 */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		invalidateOptionsMenu();
	}

	final void showForeColorDialog() {
		// Falls back to black when no fore colour was saved, the same default onCreate gives
		// contentView.
		int color = PreferencesHelper.getInt(this, "law.details.fore.color", Color.BLACK);
		ColorPickerDialog dialog = new ColorPickerDialog(this, getString(R.string.law_fore_color), scrollView, color);
		dialog.show();
		dialog.setColor(color);
		dialog.setOnCancelClickListener(new ForeColorChangeListener(this, dialog));
		dialog.setOnOkClickListener(new ForeColorDismissListener(this, dialog));
	}

	final void showBgColorDialog() {
		// The white default matches the scroll view background that onCreate sets.
		int color = PreferencesHelper.getInt(this, "law.details.bg.color", Color.WHITE);
		ColorPickerDialog dialog = new ColorPickerDialog(this, getString(R.string.law_bg_color), scrollView, color);
		dialog.show();
		dialog.setColor(color);
		dialog.setOnCancelClickListener(new BgColorChangeListener(this, dialog));
		dialog.setOnOkClickListener(new BgColorDismissListener(this, dialog));
	}

	final void copyToClipboard() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
		ToastHelper.showResourceToast(R.string.law_copied, 2000, this);
	}

	/**
	 * Adds the open book to the favourite folder named R.string.favorite, creating that folder the
	 * first time. A text file is no book: FavoriteDao refuses its null path.
	 */
	final void addFavorite() {
		String type = getString(R.string.favorite);
		boolean hasType = false;
		// Checks every folder label with |=, so one match anywhere sets hasType and the folder is
		// not added a second time.
		for (Object label : FavoriteDao.getFavoriteTypeItems(this))
			hasType |= type.equals(((BookmarkLabel) label).getLabel());
		if (!hasType)
			FavoriteDao.addFavoriteType(this, type);
		FavoriteItem item = new FavoriteItem();
		// The name comes from BookParser's current book, the same source onCreate took bookPath
		// from.
		item.setName(BookParser.getBookName());
		item.setPath(bookPath);
		if (FavoriteDao.addFavorite(this, item, type))
			ToastHelper.showResourceToast(R.string.add_complete, 2000, this);
		else
			ToastHelper.showResourceToast(R.string.add_faild, 2000, this);
	}

	final void removeFavorite() {
		// The match is on bookPath alone; the book name plays no part.
		if (FavoriteDao.removeFavorite(this, bookPath))
			ToastHelper.showResourceToast(R.string.law_favorite_removed, 2000, this);
		else
			ToastHelper.showResourceToast(R.string.delete_error, 2000, this);
	}

	@Override
	public void finish() {
		super.finish();
		// Android applies overridePendingTransition only right after finish(), so it must follow
		// super.finish(). This slides right, the reverse of the push_left pair used on entry.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_details);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		titleView = (UyTextView) findViewById(R.id.law_details_title);
		// Defaults apply when nothing was saved: a white title, and size 16 for both the title and
		// the content.
		titleView.setTextColor(PreferencesHelper.getInt(this, "color.main", Color.WHITE));
		titleView.setTextSize(PreferencesHelper.getInt(this, "text.size", 16));
		scrollView = (ScrollView) findViewById(R.id.law_details_scrollView);
		scrollView.setBackgroundColor(PreferencesHelper.getInt(this, "law.details.bg.color", Color.WHITE));
		contentView = (JutfyTextView) findViewById(R.id.law_details_content);
		contentView.setTextColor(PreferencesHelper.getInt(this, "law.details.fore.color", Color.BLACK));
		contentView.setTextSize(PreferencesHelper.getInt(this, "text.size", 16));
		contentView.setReloadPending();
		contentView.setImagesReady();
		contentView.setOnClickListener(new ContentClickListener(this));

		Intent intent = getIntent();
		if ("view.law".equals(intent.getAction())) {
			// bookPath comes from BookParser's current book, so the caller must have loaded that
			// book before starting this screen.
			text = intent.getStringExtra("value");
			bookPath = BookParser.getPath();
			title = intent.getStringExtra("nameall");
			titleView.setText(intent.getStringExtra("name"));
		} else if ("view.txt.file".equals(intent.getAction())) {
			// The full path doubles as title, so a file's bookmarks are keyed by where the file
			// lies, while the header shows only its name.
			title = intent.getStringExtra("path");
			File file = new File(title);
			titleView.setText(file.getName());
			try {
				// The whole file is read at once into a buffer sized from file.length().
				byte[] buf = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				in.readFully(buf);
				in.close();
				// Decoding happens only after the full read succeeds. Any exception leaves text as
				// its empty initial value and shows the error toast.
				text = new String(buf, "UTF-8");
			} catch (Exception e) {
				ToastHelper.showResourceToast(R.string.error, 2000, this);
			}
		}
		// Runs for both actions and for any other action, in which case text stays empty.
		contentView.setText(text);
	}
}
