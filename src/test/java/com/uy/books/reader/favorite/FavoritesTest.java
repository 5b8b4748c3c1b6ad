/*
 * Walks the favourites flow from the main menu: row 0 opens the category list, a category opens
 * its books, and a book opens its details. Favourites are seeded directly through FavoriteDao, and
 * later changes are made the same way. The open screens are then paused and resumed to check that
 * they reload. setUp copies two book files under external storage, and the stored favourites point
 * at their paths.
 */
package com.uy.books.reader.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.uy.books.reader.BookDetailsActivity;
import com.uy.books.reader.MainActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.TypeItem;
import com.uy.books.reader.controls.UyTextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	/**
	 * Paths of the two copied books; favourites and the details intent are checked against them.
	 */
	File k1, k2;

	@Before
	public void setUp() throws Exception {
		TestSupport.useTaskPool();
		File dir = new File(Environment.getExternalStorageDirectory(), "books");
		k1 = TestSupport.copyBook("kitab1.ubf", dir);
		k2 = TestSupport.copyBook("kitab2.ubf", dir);
	}

	/** Stores a book as the favourite picker does: a new category first (FavoriteNameListener), or an existing one. */
	static void add(String type, boolean newType, String name, File book) {
		// A new category must exist before a book can be filed under it. addFavorite must report
		// success for every book added.
		if (newType) FavoriteDao.addFavoriteType(RuntimeEnvironment.getApplication(), type);
		FavoriteItem f = new FavoriteItem();
		f.setName(name);
		f.setPath(book.getPath());
		assertTrue(FavoriteDao.addFavorite(RuntimeEnvironment.getApplication(), f, type));
	}

	static ListView list(Activity a) {
		// MainActivity lists under main_listView, and both favourites screens under law_listView.
		return (ListView) a.findViewById(a instanceof MainActivity ? R.id.main_listView : R.id.law_listView);
	}

	static Intent click(Activity a, int row) {
		// Clicks with a null parent view and returns the next intent the activity started, or null
		// if it started none.
		list(a).performItemClick(null, row, row);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void categoriesThenBooksThenDetailsAndRemovalsShowOnReturn() {
		add("Tarix", true, "Kitab 1", k1);
		add("Tarix", false, "Kitab 2", k2);
		// Only this file's path is stored; other.ubf is never created, and this category only ever
		// shows its name.
		add("It's new", true, "Other", new File(k1.getParent(), "other.ubf"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent open = click(main, 0);
		assertEquals(FavoriteTypeActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<FavoriteTypeActivity> types = Robolectric.buildActivity(FavoriteTypeActivity.class, open).setup();
		ListView tl = list(types.get());
		// Two categories, listed in the order they were added, so "It's new" is row 1.
		assertEquals(2, tl.getAdapter().getCount());
		assertEquals("It's new", ((TypeItem) tl.getAdapter().getItem(1)).getTitle());

		Intent cat = click(types.get(), 0);
		assertEquals(FavoriteActivity.class.getName(), cat.getComponent().getClassName());
		// The category name travels to the book list as the "type" extra.
		assertEquals("Tarix", cat.getStringExtra("type"));
		ActivityController<FavoriteActivity> books = Robolectric.buildActivity(FavoriteActivity.class, cat).setup();
		assertEquals("Tarix", ((UyTextView) books.get().findViewById(R.id.type_name)).getText().toString());
		ListView bl = list(books.get());
		assertEquals(2, bl.getAdapter().getCount());
		assertEquals("Kitab 2", ((FavoriteItem) bl.getAdapter().getItem(1)).getName());

		Intent details = click(books.get(), 1);
		assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the book's file path under "path".
		assertEquals(k2.getPath(), details.getStringExtra("path"));

		// the book is taken out of favourites on its details screen (FavoriteToggleListener), then back here
		FavoriteDao.removeFavorite(books.get(), k2.getPath());
		// Pausing and resuming reloads the list, which now holds only k1.
		books.pause().resume();
		bl = list(books.get());
		assertEquals(1, bl.getAdapter().getCount());
		assertEquals(k1.getPath(), ((FavoriteItem) bl.getAdapter().getItem(0)).getPath());

		// the category opened with a quote in its name lists its own book
		FavoriteActivity other = Robolectric.buildActivity(FavoriteActivity.class, click(types.get(), 1)).setup().get();
		assertEquals("Other", ((FavoriteItem) list(other).getAdapter().getItem(0)).getName());

		// settings clear the favourites: categories and books are gone on return
		FavoriteDao.clearAll(main);
		types.pause().resume();
		// After clearAll, both screens must come back empty when resumed, not keep their old rows.
		assertEquals(0, list(types.get()).getAdapter().getCount());
		books.pause().resume();
		assertEquals(0, list(books.get()).getAdapter().getCount());

		// Each screen's header back button must finish it.
		books.get().findViewById(R.id.type_back).performClick();
		types.get().findViewById(R.id.type_back).performClick();
		assertTrue(books.get().isFinishing() && types.get().isFinishing());
	}
}
