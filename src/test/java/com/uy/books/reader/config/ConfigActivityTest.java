/*
 * Drives the settings screen under Robolectric and checks that each row's dialog changes both the
 * stored preferences and what the screen shows. Each test gets a fresh ConfigActivity from setUp.
 * pickColour wraps the colour-wheel popup: it reads the colour at the touched point and then
 * confirms or cancels. Results are read back through the PreferencesHelper keys text.size,
 * color.main and color.secondary, and through FavoriteDao and BookMarkStore. The exact counts
 * asserted assume those stores hold nothing the test did not add itself.
 */
package com.uy.books.reader.config;

import static com.uy.books.reader.MainMenuTest.popup;
import static com.uy.books.reader.MainMenuTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uy.books.reader.BookMarkStore;
import com.uy.books.reader.BookParser;
import com.uy.books.reader.MainActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.controls.ColorWheelView;
import com.uy.books.reader.favorite.FavoriteDao;
import com.uy.books.reader.favorite.FavoriteItem;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen: text size, the two colours, clearing favourites and restoring. */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
	/**
	 * The activity under test, rebuilt before every test; all helpers and assertions read its
	 * views.
	 */
	ConfigActivity config;

	@Before
	public void setUp() {
		// Done before the activity is built, because setup() runs the activity through create,
		// start and resume, and work it begins there should already go through TestSupport's pool.
		TestSupport.useTaskPool();
		config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
	}

	/**
	 * Returns the text colour a label currently shows; used to check which labels took the main
	 * colour.
	 */
	int labelColour(int id) {
		return ((TextView) config.findViewById(id)).getCurrentTextColor();
	}

	/** Opens the colour picker of a row, picks the colour at (x, y) of its wheel and presses OK or cancel. */
	int pickColour(int row, float x, float y, boolean ok) {
		config.findViewById(row).performClick();
		ViewGroup wheel = (ViewGroup) popup(R.id.dialog_colorBg);
		// Only a single ACTION_DOWN at (x, y) is sent, so the wheel has to take its colour from
		// the touch-down alone.
		wheel.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Read before OK or cancel is pressed, so on cancel the helper still returns the touched
		// colour and the caller can show it was not saved.
		int colour = ((ColorWheelView) wheel.getChildAt(0)).getColor();
		popup(ok ? R.id.dialog_yesBG : R.id.dialog_noBG).performClick();
		// Whichever button was pressed, the colour popup must be closed afterwards.
		assertNull(popup(R.id.dialog_colorBg));
		return colour;
	}

	@Test
	public void textSizeIsSavedAndAppliedHereAndInTheMainMenu() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ListView menu = (ListView) main.get().findViewById(R.id.main_listView);
		for (int pos : new int[] { 0, 4 }) {
			config.findViewById(R.id.config_textsizeBg).performClick();
			ListView sizes = (ListView) popup(R.id.listview_optionmenu_body);
			assertEquals(5, sizes.getAdapter().getCount());
			sizes.performItemClick(sizes, pos, pos);
			// The expected size comes from the activity's own textSizeOptions table, not a fixed
			// number, so this check keeps holding if the table's values change.
			int size = config.textSizeOptions[pos];
			assertEquals(size, PreferencesHelper.getInt(config, "text.size", 0));
			assertEquals(size, ((TextView) config.findViewById(R.id.config_restoreTextview)).getTextSize(), 0);
			// Pausing and resuming makes MainActivity read the setting again. Row 0 is then built
			// with a null convertView, so no recycled view can still carry the old size.
			main.pause().resume();
			TextView row = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.law_item_name);
			assertEquals(size, row.getTextSize(), 0);
		}
	}

	@Test
	public void coloursArePickedSavedAndCancelKeepsTheOld() {
		int main = pickColour(R.id.config_colorBg1, 100, 150, true);
		// Checks the touch at (100, 150) landed on a real colour and not on white.
		assertNotEquals(Color.WHITE, main);
		assertEquals(main, PreferencesHelper.getInt(config, "color.main", 0));
		assertEquals(main, labelColour(R.id.config_updateTextview));
		// Picking the main colour leaves the secondary label at DKGRAY.
		assertEquals(Color.DKGRAY, config.secondaryColorTextView.getCurrentTextColor());

		// the picker opens on the saved colour: the middle of its bar gives it back
		assertEquals(main, pickColour(R.id.config_colorBg1, 100, 220, false));
		// The point (200, 100) gives pure red. Cancelling must leave both the saved value and the
		// label at the main colour, as the next two lines check.
		assertEquals(Color.RED, pickColour(R.id.config_colorBg1, 200, 100, false));
		assertEquals(main, PreferencesHelper.getInt(config, "color.main", 0));
		assertEquals(main, labelColour(R.id.config_updateTextview));

		// Confirming the same red point on the second row stores it under color.secondary only;
		// the text-size label keeps the main colour.
		int second = pickColour(R.id.config_colorBg2, 200, 100, true);
		assertEquals(second, PreferencesHelper.getInt(config, "color.secondary", 0));
		assertEquals(second, config.secondaryColorTextView.getCurrentTextColor());
		assertEquals(main, labelColour(R.id.config_textsizeTextview));
	}

	@Test
	public void clearFavouritesOnlyAfterConfirming() {
		// One category with two items in it, so clearing can be seen to remove both the items and
		// the category itself.
		FavoriteDao.addFavoriteType(config, "تۈر");
		for (String name : new String[] { "a.ubf", "b.ubf" }) {
			FavoriteItem item = new FavoriteItem();
			item.setName(name);
			item.setPath("/sdcard/" + name);
			FavoriteDao.addFavorite(config, item, "تۈر");
		}
		config.findViewById(R.id.config_clearFavoriteBg).performClick();
		// Cancelling the confirmation must leave the favourites as they were.
		popup(R.id.dialog_noBG).performClick();
		assertTrue(FavoriteDao.isFavorite("/sdcard/b.ubf", config));
		config.findViewById(R.id.config_clearFavoriteBg).performClick();
		popup(R.id.dialog_yesBG).performClick();
		// After OK, the dialog must be gone and the clear must already have run by the time the
		// checks below read the store.
		assertNull(popup(R.id.dialog_yesBG));
		assertTrue(toast(config, R.string.favorite_celared));
		assertFalse(FavoriteDao.isFavorite("/sdcard/a.ubf", config));
		assertFalse(FavoriteDao.isFavorite("/sdcard/b.ubf", config));
		assertEquals(0, FavoriteDao.getFavoriteTypes(config).size());
	}

	@Test
	public void restoreClearsBooksAndSettingsButKeepsThePassword() throws Exception {
		// Two real book files are copied under external storage and registered, so restore has
		// stored books to remove.
		File dir = new File(Environment.getExternalStorageDirectory(), "books");
		for (String book : new String[] { "kitab1.ubf", "kitab2.ubf" })
			BookMarkStore.insertBook(config, BookParser.readBookInfo(TestSupport.copyBook(book, dir).getPath()));
		PreferencesHelper.putInt(config, "text.size", 8);
		PreferencesHelper.putString(config, "pass.for.login", "24680");
		config.findViewById(R.id.config_restoreBg).performClick();
		// Cancel keeps both books and leaves the screen open.
		popup(R.id.dialog_noBG).performClick();
		assertEquals(2, BookMarkStore.loadBooks(config).size());
		assertFalse(config.isFinishing());

		config.findViewById(R.id.config_restoreBg).performClick();
		popup(R.id.dialog_yesBG).performClick();
		assertEquals(0, BookMarkStore.loadBooks(config).size());
		// Reading with a default of 16 returns 16, so the stored size of 8 is no longer there. The
		// login password, however, must survive the restore.
		assertEquals(16, PreferencesHelper.getInt(config, "text.size", 16));
		assertEquals("24680", PreferencesHelper.getString(config, "pass.for.login", ""));
		assertTrue(toast(config, R.string.restored));
		// A confirmed restore also closes the settings screen.
		assertTrue(config.isFinishing());
	}
}
