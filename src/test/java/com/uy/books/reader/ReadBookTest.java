/*
 * Follows a book from its details screen through favourites and the nested contents list into the
 * reader, with native graphics so that text is really measured and drawn. Sample .ubf books are
 * copied into the Download folder on mounted external storage. Each screen is built from the
 * intent the previous one started, and start finishes the new screen's tasks. Popups and the
 * options panel are reached as the newest window from WindowManagerGlobal and driven by row index.
 * The reader is drawn onto a bitmap before its lines, image positions and scroll offsets are
 * checked.
 */
package com.uy.books.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uy.books.reader.bookmark.BookmarkItem;
import com.uy.books.reader.bookmark.BookmarkLabel;
import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.controls.ColorWheelView;
import com.uy.books.reader.favorite.FavoriteDao;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading a book: details, favourites, contents, the reader, bookmarks and the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBookTest {
	/**
	 * The title of kitab1 and the title of its second top-level row; a chapter's full name joins
	 * these with the chapter title.
	 */
	static final String BOOK = "تەبىئەت ھەققىدە", PART = "بىرىنچى قىسىم";
	File dir;

	@Before
	public void setUp() {
		TestSupport.useTaskPool();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Books are copied under the Download folder of external storage, and extracted images
		// land under AppConfig.imagesFolder on the same storage.
		dir = new File(Environment.getExternalStorageDirectory(), "Download");
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent i) throws Exception {
		T a = (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		TestSupport.finishTasks();
		return a;
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static BookDetailsActivity details(File book) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("path", book.getPath()));
	}

	/** The newest window: a popup, the options panel or the activity itself. */
	static View top() {
		// The window list grows as popups open, so the last entry is the one on top. With no popup
		// open it is the activity's decor view, which the tests compare against to prove a menu
		// closed.
		List<View> w = WindowManagerGlobal.getInstance().getWindowViews();
		return w.get(w.size() - 1);
	}

	static void tap(View v) {
		// A click can start AsyncTasks, so each tap waits for them and their results before
		// returning.
		v.performClick();
		TestSupport.finishTasks();
	}

	static ListView list() {
		// The favourite and bookmark menus both use the listview_optionmenu_body id, so one lookup
		// serves both.
		return (ListView) top().findViewById(R.id.listview_optionmenu_body);
	}

	static void row(int i) {
		list().performItemClick(null, i, i);
		TestSupport.finishTasks();
	}

	static void input(String text) {
		((EditText) top().findViewById(R.id.dialog_bodyeedit)).setText(text);
		// Types into the dialog's edit field and confirms with yes; an empty string is how the
		// tests reach the name-required toasts.
		tap(top().findViewById(R.id.dialog_yesBG));
	}

	static void toast(int res) {
		// Reads only the latest toast and only its txt_toast text, so a call must come right after
		// the action whose toast it checks.
		View v = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast);
		assertEquals(RuntimeEnvironment.getApplication().getString(res), ((TextView) v).getText().toString());
	}

	static void draw(Activity a) {
		View d = a.getWindow().getDecorView();
		// Draws the whole decor view into a bitmap of its own size, so the reader measures and
		// paints its lines; tasks started while drawing are then finished.
		d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
		TestSupport.finishTasks();
	}

	static void touch(View v, int x, int y) {
		// A down and an up at the same point 50 ms apart make a short tap; the reader's content
		// view and the colour wheel both react to this pair.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.finishTasks();
	}

	/** Opens kitab1's contents, its folder, and the chapter at row. */
	LawDetailsActivity chapter(int row) throws Exception {
		// The chain is details, then Read, then contents row 1 (the part folder), then the chapter
		// at the given row inside that folder.
		BookDetailsActivity d = details(TestSupport.copyBook("kitab1.ubf", dir));
		tap(d.readButton);
		TypeActivity t = start(next(d));
		t.listView.performItemClick(null, 1, 1);
		t = start(next(t));
		t.listView.performItemClick(null, row, row);
		LawDetailsActivity r = start(next(t));
		draw(r);
		return r;
	}

	@Test
	public void detailsShowTheBookItsImageAndItsPage() throws Exception {
		BookDetailsActivity d = details(TestSupport.copyBook("kitab1.ubf", dir));
		assertEquals(BOOK, d.bookNameView.getText().toString());
		assertTrue(d.authorView.getText().toString().endsWith("ئابدۇللا ئەھمەت"));
		assertTrue(d.creatorView.getText().toString().endsWith("مەمەت تۇرسۇن"));
		assertEquals(new ArabicShaper().shape("تەبىئەت ۋە ئادەم توغرىسىدا قىسقا ماقالىلەر."), d.infoView.getText().toString());
		// Loading the details extracts the book's image into imagesFolder, under the same name as
		// the tag in the text, so that file must not be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), AppConfig.imagesFolder + "/{image-1}").length() > 0);
		// kitab1 has no web address, so its page button is hidden. kitab2 has one, and its button
		// opens that address with ACTION_VIEW.
		assertEquals(View.GONE, d.urlButton.getVisibility());

		d = details(TestSupport.copyBook("kitab2.ubf", dir));
		assertEquals(View.VISIBLE, d.urlButton.getVisibility());
		tap(d.urlButton);
		Intent page = next(d);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://books.example/", page.getDataString());

		// a missing file: the screen shows with the fallback texts, and Read says the file is not there
		d = details(new File(dir, "yoq.ubf"));
		// For a missing file, the fallback title is not a real book's name, and the creator line
		// ends with that same fallback.
		String fallback = d.bookNameView.getText().toString();
		assertNotEquals("ئەقىللىق بالا", fallback);
		assertTrue(d.creatorView.getText().toString().endsWith(fallback));
		// Read stays visible even without a file; tapping it shows no_file_found and starts
		// nothing.
		assertEquals(View.VISIBLE, d.readButton.getVisibility());
		tap(d.readButton);
		toast(R.string.no_file_found);
		assertNull(next(d));
	}

	@Test
	public void favouriteToggleStoresUnderANewOrSavedCategoryAndRemoves() throws Exception {
		File book = TestSupport.copyBook("kitab1.ubf", dir);
		BookDetailsActivity d = details(book);
		// On a book that is not stored yet, headBackButton opens a menu: row 0 makes a new
		// category, the last row is back, and saved categories are listed between them.
		tap(d.headBackButton);
		assertEquals(2, list().getCount());
		assertEquals(d.getString(R.string.back), ((BookmarkLabel) list().getItemAtPosition(1)).getLabel());
		row(1);
		// Choosing back closes the panel, which leaves the activity's own window on top.
		assertSame(d.getWindow().getDecorView(), top());

		tap(d.headBackButton);
		row(0);
		// An empty category name is refused with a toast and nothing is stored.
		input("");
		toast(R.string.inter_favorite_name);
		assertFalse(FavoriteDao.isFavorite(book.getPath(), d));

		tap(d.headBackButton);
		row(0);
		input("تەبىئەت");
		toast(R.string.add_complete);
		assertTrue(FavoriteDao.isFavorite(book.getPath(), d));
		// The button's drawable switches between is_favorite and nofavori to follow the stored
		// state.
		assertEquals(R.drawable.is_favorite, shadowOf(d.headBackButton.getDrawable()).getCreatedFromResId());

		// On a book that is already a favourite, the same tap removes it at once, without a menu.
		tap(d.headBackButton);
		assertFalse(FavoriteDao.isFavorite(book.getPath(), d));
		assertEquals(R.drawable.nofavori, shadowOf(d.headBackButton.getDrawable()).getCreatedFromResId());

		// The saved category is now row 1 of three; picking it stores the book there, so that
		// category holds exactly one entry.
		tap(d.headBackButton);
		assertEquals(3, list().getCount());
		assertEquals("تەبىئەت", ((BookmarkLabel) list().getItemAtPosition(1)).getLabel());
		row(1);
		toast(R.string.add_complete);
		assertEquals(1, FavoriteDao.getFavoritesByType(d, "تەبىئەت").size());
		assertEquals(R.drawable.is_favorite, shadowOf(d.headBackButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void readOpensTheContentsWhoseRowsOpenFoldersAndChapters() throws Exception {
		BookDetailsActivity d = details(TestSupport.copyBook("kitab1.ubf", dir));
		// Read finishes the details screen and opens the contents at pID "0", the top level.
		tap(d.readButton);
		assertTrue(d.isFinishing());
		Intent i = next(d);
		assertEquals("0", i.getStringExtra("pID"));
		TypeActivity t = start(i);
		assertEquals(2, t.adapter.getCount());
		assertEquals("كىرىش سۆز", ((TypeItem) t.adapter.getItem(0)).getTitle());
		assertEquals(PART, ((TypeItem) t.adapter.getItem(1)).getTitle());

		// Row 1 is a folder, so it opens another contents screen at pID "2". Row 0 inside that
		// folder is a chapter, which opens in the reader with the action view.law.
		t.listView.performItemClick(null, 1, 1);
		i = next(t);
		assertEquals(TypeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("pID"));
		t = start(i);
		assertEquals(2, t.adapter.getCount());
		assertEquals("دەريالار", ((TypeItem) t.adapter.getItem(1)).getTitle());

		t.listView.performItemClick(null, 0, 0);
		i = next(t);
		assertEquals(LawDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("view.law", i.getAction());
		assertEquals("تاغلار", i.getStringExtra("name"));
		// nameall joins the book title, the folder title and the chapter title with single spaces.
		assertEquals(BOOK + " " + PART + " تاغلار", i.getStringExtra("nameall"));
		assertTrue(i.getStringExtra("value").startsWith("تاغلار ناھايىتى ئېگىز"));
	}

	/** A .txt file opened from the file manager: a long paragraph, then 40 short lines. */
	LawDetailsActivity textReader() throws Exception {
		// Six copies of one sentence make a paragraph that wraps onto several lines, and the forty
		// short lines make the text tall enough that scrolling to 400 reaches a later first
		// visible line.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++)
			s.append("بالا مەكتەپكە ماڭدى، ئوقۇتقۇچى ئۇنىڭغا يېڭى سۆزلەرنى ئۆگەتتى. ");
		for (int i = 1; i <= 40; i++)
			s.append("\nقۇر ").append(i);
		dir.mkdirs();
		File f = new File(dir, "hekaye.txt");
		// Written as UTF-8, then opened straight in the reader with the view.txt.file action and
		// the file's path.
		Files.write(f.toPath(), s.toString().getBytes("UTF-8"));
		LawDetailsActivity r = start(new Intent("view.txt.file").setClass(RuntimeEnvironment.getApplication(), LawDetailsActivity.class)
				.putExtra("path", f.getPath()));
		draw(r);
		return r;
	}

	static View header(LawDetailsActivity r, int i) {
		// Header buttons are found by index among the title view's siblings: index 0 opens the
		// menu panel and index 2 the bookmark menu.
		return ((ViewGroup) r.findViewById(R.id.law_details_title).getParent()).getChildAt(i);
	}

	@Test
	public void readerShowsShapedJustifiedTextAndItsImage() throws Exception {
		LawDetailsActivity r = chapter(0);
		String value = r.getIntent().getStringExtra("value");
		// The reader shows the shaped form of the intent's value, and the image tag in that value
		// becomes one image line whose bitmap is 32 pixels wide.
		assertEquals(new ArabicShaper().shape(value), r.contentView.getText().toString());
		assertEquals(1, r.contentView.imageLines.size());
		PageImage image = (PageImage) r.contentView.imageLines.get(0);
		assertEquals(32, image.getBitmap().getWidth());
		// A touch 5 pixels below the image's top edge falls inside its line and opens the image
		// viewer, with the tag as FILENAME.
		touch(r.contentView, 100, image.imageY + 5);
		Intent show = next(r);
		assertEquals("image.show", show.getAction());
		assertEquals("{image-1}", show.getStringExtra("FILENAME"));

		// a text file from the file manager: shaped, and its wrapped lines stretched with tatweel
		r = textReader();
		assertTrue(r.contentView.getText().toString().startsWith(new ArabicShaper().shape("بالا مەكتەپكە")));
		// A wrapped line of the long paragraph is stretched with tatweel, U+0640, so the current
		// line contains that character.
		assertTrue(r.contentView.getCurrentLine().contains("\u0640"));
	}

	@Test
	public void bookmarksAreAddedListedJumpedToAndDeleted() throws Exception {
		LawDetailsActivity r = textReader();
		View button = header(r, 2);
		// With no bookmarks the menu has three rows: add, delete and back. Delete then only asks
		// the user to add a bookmark first.
		tap(button);
		assertEquals(3, list().getCount());
		row(1);
		toast(R.string.add_bookmark_frist);

		tap(button);
		row(0);
		EditText name = (EditText) top().findViewById(R.id.dialog_bodyeedit);
		// The name field is filled in with the current line minus its tatweel, so the suggested
		// name matches the source text.
		assertEquals(r.contentView.getCurrentLine().replace("\u0640", ""), name.getText().toString());
		input("");
		toast(R.string.inter_bookmark_name);
		tap(button);
		row(0);
		input("باشى");
		toast(R.string.add_bookmark_complete);
		// Scrolling to 400 before adding the second bookmark gives it a later first visible line
		// than the first one.
		r.scrollView.scrollTo(0, 400);
		int line = r.contentView.getFirstVisibleLine();
		tap(button);
		row(0);
		input("ئوتتۇرىسى");

		r.scrollView.scrollTo(0, 0);
		tap(button);
		// Back at the top, the menu lists add, delete, both bookmarks in order, and back. Jumping
		// to the second bookmark scrolls to its line times the font line height, truncated to int.
		assertEquals(5, list().getCount());
		assertEquals("ئوتتۇرىسى", ((BookmarkItem) list().getItemAtPosition(3)).getName());
		row(3);
		assertEquals((int) (r.contentView.getFontLineHeight() * line), r.scrollView.getScrollY());
		assertTrue(line > 0);
		tap(button);
		row(4);
		// Row 4 is back and closes the panel.
		assertSame(r.getWindow().getDecorView(), top());

		tap(button);
		// Delete asks for confirmation, and yes clears both bookmarks, so the menu drops back to
		// its three fixed rows.
		row(1);
		tap(top().findViewById(R.id.dialog_yesBG));
		toast(R.string.bookmark_delete_complete);
		tap(button);
		assertEquals(3, list().getCount());
	}

	/** Taps the header menu button, then the item with the given id in the options panel. */
	static void menu(LawDetailsActivity r, int id) {
		// Opens the panel from header child 0, then clicks child id - 1 of the panel's first child
		// group, so menu ids count from 1 in layout order.
		tap(header(r, 0));
		tap(((ViewGroup) ((ViewGroup) top()).getChildAt(0)).getChildAt(id - 1));
	}

	static int pick(int x, int y, int button) {
		// The colour wheel is the first child of dialog_colorBg. A tap sets its colour, which is
		// read before yes or no closes the dialog.
		ColorWheelView wheel = (ColorWheelView) ((ViewGroup) top().findViewById(R.id.dialog_colorBg)).getChildAt(0);
		touch(wheel, x, y);
		int color = wheel.getColor();
		tap(top().findViewById(button));
		return color;
	}

	@Test
	public void readerMenuColoursCopiesTogglesTheFavouriteAndCloses() throws Exception {
		LawDetailsActivity r = chapter(1);
		// Item 2 sets the text colour and item 3 the background. The wheel point (150, 100) gives
		// opaque red, and pressing no keeps the earlier colour even though the wheel showed
		// another.
		menu(r, 2);
		assertEquals(0xFFFF0000, pick(150, 100, R.id.dialog_yesBG));
		assertEquals(0xFFFF0000, r.contentView.getCurrentTextColor());
		menu(r, 3);
		int bg = pick(100, 150, R.id.dialog_yesBG);
		assertEquals(bg, ((ColorDrawable) r.scrollView.getBackground()).getColor());
		menu(r, 2);
		assertNotEquals(0xFFFF0000, pick(100, 50, R.id.dialog_noBG));
		assertEquals(0xFFFF0000, r.contentView.getCurrentTextColor());

		// Item 4 copies the chapter's value text to the clipboard.
		menu(r, 4);
		toast(R.string.law_copied);
		ClipboardManager clip = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(r.getIntent().getStringExtra("value"), clip.getPrimaryClip().getItemAt(0).getText().toString());

		// Item 5 stores the book under the category named by the favorite string, and item 6
		// removes it, in both cases keyed by BookParser's current path.
		menu(r, 5);
		toast(R.string.add_complete);
		assertTrue(FavoriteDao.isFavorite(BookParser.getPath(), r));
		assertEquals(1, FavoriteDao.getFavoritesByType(r, r.getString(R.string.favorite)).size());
		menu(r, 6);
		toast(R.string.law_favorite_removed);
		assertFalse(FavoriteDao.isFavorite(BookParser.getPath(), r));

		// Item 1 finishes the reader; rebuilding it from the same intent shows that both chosen
		// colours were kept, not only set on the old views.
		menu(r, 1);
		assertTrue(r.isFinishing());
		r = start(r.getIntent());
		assertEquals(0xFFFF0000, r.contentView.getCurrentTextColor());
		assertEquals(bg, ((ColorDrawable) r.scrollView.getBackground()).getColor());

		// a text file read after the book is no book: nothing is stored
		r = textReader();
		menu(r, 5);
		toast(R.string.add_faild);
		assertEquals(0, FavoriteDao.getFavoritesByType(r, r.getString(R.string.favorite)).size());
	}
}
