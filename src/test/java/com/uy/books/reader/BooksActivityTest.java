/*
 * Robolectric tests that drive the book list screen through real clicks, long presses and pager
 * swipes. They run against the BookServer from the stubs package and against books copied onto the
 * emulated external storage. Screens are opened either from the main menu, as a user would, or
 * directly with a null intent. After each gesture, settle advances the main looper in frame-sized
 * steps and then completes queued background tasks, so assertions see loaded lists. The last
 * chosen tab is stored under "booklist.last.loadtype", which is why later screens can start on the
 * local page.
 */
package com.uy.books.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.onlinebook.OnlineBooksActivity;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.BookServer;

/** The book list screen: local and online tabs, their rows and long-press menus, and tab switching. */
@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {
	/**
	 * Robolectric's external storage root; the local scan finds the books copied under it.
	 */
	File ext;
	Context app;

	@Before
	public void setUp() {
		// Started before each test so online loads have a server to reach.
		BookServer.start();
		TestSupport.useTaskPool();
		ext = Environment.getExternalStorageDirectory();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the screen as the user does: row 1 of the main menu. */
	private BooksActivity fromMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Completes MainActivity's own load task before the menu is clicked.
		TestSupport.finishTasks();
		ListView menu = (ListView) main.findViewById(R.id.main_listView);
		// Passes row 1's child view, position and id, as a real tap would deliver them.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		return start(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Starting, the screen starts its load. The task thread is held until the pager has settled, so the
	 * load runs after the screen is set up.
	 */
	private BooksActivity start(Intent intent) {
		CountDownLatch gate = new CountDownLatch(1);
		new AsyncTask<Object, Object, Object>() {
			protected Object doInBackground(Object... o) {
				try {
					gate.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		BooksActivity a = Robolectric.buildActivity(BooksActivity.class, intent).setup().get();
		frames(a);
		gate.countDown();
		// settle after the release runs the held load and lets its results reach the lists.
		settle(a);
		return a;
	}

	/** Lets the pager's scrolling run frame by frame (Robolectric draws no frames). */
	private static void frames(BooksActivity a) {
		for (int i = 0; i < 40; i++) {
			// Forty steps of 20 ms advance the clock by 800 ms in total.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// computeScroll moves the pager one scroller step per simulated frame.
			a.viewPager.computeScroll();
		}
	}

	private static void settle(BooksActivity a) {
		frames(a);
		TestSupport.finishTasks();
	}

	private static void tap(BooksActivity a, int button) {
		a.findViewById(button).performClick();
		settle(a);
	}

	/** A finger drags across the pager by dx pixels. */
	private static void swipe(BooksActivity a, float dx) {
		long t = SystemClock.uptimeMillis();
		// Down at x 160, then ten moves of dx/10 each: dx 200 gives 20 px steps to x 360, with the
		// up event at 110 ms. A positive dx drags right and shows page 0; a negative one shows
		// page 1.
		a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
		for (int i = 1; i <= 10; i++)
			a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 160 + dx * i / 10, 200, 0));
		a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 160 + dx, 200, 0));
		settle(a);
	}

	private static View row(ListView list, int pos) {
		// Child views exist only for visible rows: position 5 with first visible position 3 is
		// child 2.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Long-presses a row and returns the menu list of the popup it opens. */
	private ListView longPress(ListView list, int pos) {
		assertTrue(row(list, pos).performLongClick());
		// The popup's content list holds the menu rows.
		return (ListView) popup().getContentView().findViewById(R.id.listview_optionmenu_body);
	}

	private PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void choose(ListView menu, int pos) {
		// A fresh row view from the adapter stands for the tapped view, and position and id are
		// both pos.
		menu.performItemClick(menu.getAdapter().getView(pos, null, menu), pos, pos);
	}

	private static Set<String> paths(List books) {
		// A set, so comparisons ignore the order in which the scan found books.
		Set<String> s = new HashSet<String>();
		for (Object b : books)
			s.add(((BookEntry) b).path);
		return s;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void localTabScansStorageOnceListsOpensAndRescansOnRefresh() throws Exception {
		// Nested and separate folders check that the scan walks into subfolders.
		File one = TestSupport.copyBook("kitab1.ubf", new File(ext, "a/b"));
		File two = TestSupport.copyBook("kitab2.ubf", new File(ext, "c"));
		BooksActivity a = fromMenu();
		tap(a, R.id.booklist_typeLocal);
		// The finding toast shows that the scan ran.
		assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.finding), R.id.txt_toast));
		assertEquals(Set.of(one.getPath(), two.getPath()), paths(a.localBooks));
		// The scan also wrote both books to the stored table.
		assertEquals(Set.of(one.getPath(), two.getPath()), paths(BookMarkStore.loadBooks(app)));
		assertEquals(2, a.localListView.getAdapter().getCount());
		BookEntry first = (BookEntry) a.localBooks.get(0);
		assertEquals(first.name, text(row(a.localListView, 0), R.id.book_item_name));

		// Tapping row 1 starts BookDetailsActivity with that book's path.
		a.localListView.performItemClick(row(a.localListView, 1), 1, 1);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(((BookEntry) a.localBooks.get(1)).path, details.getStringExtra("path"));
		BookDetailsActivity shown = Robolectric.buildActivity(BookDetailsActivity.class, details).setup().get();
		TestSupport.finishTasks();
		assertEquals(((BookEntry) a.localBooks.get(1)).name, text(shown.getWindow().getDecorView(), R.id.book_details_bookName));

		// A book added later is not listed on the next visit (the table is shown, no scan) until refresh.
		File three = TestSupport.copyBook("kitab1.ubf", new File(ext, "d/e/f"));
		BooksActivity again = fromMenu();
		// The new screen opens on the local page, the one chosen last.
		assertEquals(0, again.viewPager.getCurrentItem());
		// PENDING means the scan task was created but never executed.
		assertEquals(AsyncTask.Status.PENDING, again.localScanTask.getStatus());
		assertEquals(2, again.localListView.getAdapter().getCount());
		// Refresh runs a new scan. It picks up the third copy because, though it repeats kitab1,
		// it lies at another path.
		tap(again, R.id.law_refresh);
		assertEquals(Set.of(one.getPath(), two.getPath(), three.getPath()), paths(again.localBooks));
		assertEquals(3, again.localListView.getAdapter().getCount());
		assertEquals(View.VISIBLE, again.refreshButton.getVisibility());
		assertEquals(View.GONE, again.progressBar.getVisibility());
	}

	@Test
	public void localMenuOpensRemovesDeletesAndGoesBack() throws Exception {
		TestSupport.copyBook("kitab1.ubf", new File(ext, "a/b"));
		TestSupport.copyBook("kitab2.ubf", new File(ext, "c"));
		BooksActivity a = fromMenu();
		tap(a, R.id.booklist_typeLocal);
		ListView list = a.localListView;

		// Menu row 0 opens the book and closes the popup.
		choose(longPress(list, 0), 0);
		assertEquals(((BookEntry) a.localBooks.get(0)).path, shadowOf(a).getNextStartedActivity().getStringExtra("path"));
		assertFalse(popup().isShowing());
		// Row 3, the last, only closes the popup and starts nothing.
		choose(longPress(list, 0), 3);
		assertFalse(popup().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Remove from the list: "no" keeps the row, "yes" drops it from the list and the table, the file stays.
		File kept = new File(((BookEntry) a.localBooks.get(0)).path);
		choose(longPress(list, 0), 1);
		// The no button closes the confirm popup and leaves the list unchanged.
		popup().getContentView().findViewById(R.id.dialog_noBG).performClick();
		assertFalse(popup().isShowing());
		assertEquals(2, list.getAdapter().getCount());
		choose(longPress(list, 0), 1);
		popup().getContentView().findViewById(R.id.dialog_yesBG).performClick();
		settle(a);
		assertFalse(popup().isShowing());
		assertEquals(1, list.getAdapter().getCount());
		// The book is gone from the table but kept on disk.
		assertFalse(paths(BookMarkStore.loadBooks(app)).contains(kept.getPath()));
		assertTrue(kept.exists());

		// Delete the file: the row, the table entry and the file go.
		File gone = new File(((BookEntry) a.localBooks.get(0)).path);
		// Row 2 deletes the file after a confirm; the test answers no first, then yes.
		choose(longPress(list, 0), 2);
		popup().getContentView().findViewById(R.id.dialog_noBG).performClick();
		assertFalse(popup().isShowing());
		assertTrue(gone.exists());
		choose(longPress(list, 0), 2);
		popup().getContentView().findViewById(R.id.dialog_yesBG).performClick();
		settle(a);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(BookMarkStore.loadBooks(app).isEmpty());
		assertFalse(gone.exists());
	}

	@Test
	public void onlineTabFetchesShowsAndCachesTheListAndNeedsTheNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A null mobile network entry leaves the screen with no connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Started directly while offline, the screen shows the no_enternet toast and never
		// executes the online task.
		BooksActivity offline = start(null);
		assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.no_enternet), R.id.txt_toast));
		assertEquals(0, offline.onlineListView.getAdapter().getCount());
		assertEquals(AsyncTask.Status.PENDING, offline.onlineTask.getStatus());

		// Restoring the saved entry brings the network back before the refresh.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		tap(offline, R.id.law_refresh);
		ListView list = offline.onlineListView;
		assertEquals(2, list.getAdapter().getCount());
		String[] files = { "kitab1.ubf", "kitab2.ubf" };
		for (int i = 0; i < 2; i++) {
			// Expected row texts are read from the book files under stubs/data/books.
			BookEntry book = BookParser.readBookInfo("stubs/data/books/" + files[i]);
			View r = list.getAdapter().getView(i, null, list);
			assertEquals(book.name, text(r, R.id.book_item_name));
			assertEquals(book.note, text(r, R.id.book_item_note));
			assertEquals(app.getString(R.string.author_pare, book.author), text(r, R.id.book_item_author));
			assertEquals(app.getString(R.string.book_createtor_para, book.creator), text(r, R.id.book_item_createtor));
			// The time and size text ends in a yyyy-MM-dd HH:mm:ss time stamp.
			assertTrue(text(r, R.id.book_item_time_size).matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		}

		// A second screen shows the cached list without running the online task.
		BooksActivity next = start(null);
		assertEquals(AsyncTask.Status.PENDING, next.onlineTask.getStatus());
		assertEquals(2, next.onlineListView.getAdapter().getCount());
		assertEquals(text(list.getAdapter().getView(1, null, list), R.id.book_item_name),
				text(next.onlineListView.getAdapter().getView(1, null, next.onlineListView), R.id.book_item_name));
	}

	@Test
	public void onlineRowsOpenTheBookPageAndTheirMenuOpensOrCloses() throws Exception {
		BooksActivity a = start(null);
		ListView list = a.onlineListView;
		assertEquals(2, list.getAdapter().getCount());
		// Tapping an online row opens OnlineBooksActivity with that book's url.
		list.performItemClick(row(list, 1), 1, 1);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(OnlineBooksActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://books.example/books/kitab2.ubf", page.getStringExtra("url"));
		OnlineBooksActivity shown = Robolectric.buildActivity(OnlineBooksActivity.class, page).setup().get();
		assertEquals(text(row(list, 1), R.id.book_item_name), text(shown.getWindow().getDecorView(), R.id.book_details_bookName));

		// On the online menu, row 1 only closes the popup, while row 0 opens the book page.
		choose(longPress(list, 1), 1);
		assertFalse(popup().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		choose(longPress(list, 0), 0);
		assertFalse(popup().isShowing());
		assertEquals("http://books.example/books/kitab1.ubf", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void tabButtonsAndSwipesSwitchPagesAndTheLastTabIsRemembered() throws Exception {
		TestSupport.copyBook("kitab1.ubf", new File(ext, "a"));
		TestSupport.copyBook("kitab2.ubf", new File(ext, "b/c"));
		BooksActivity a = fromMenu();
		// Opened from the main menu, the screen first shows the online page, index 1.
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(2, a.onlineListView.getAdapter().getCount());
		tap(a, R.id.booklist_typeLocal);
		assertEquals(0, a.viewPager.getCurrentItem());
		// Each tab button stores its page index under booklist.last.loadtype.
		assertEquals(0, PreferencesHelper.getInt(app, "booklist.last.loadtype", -1));
		assertEquals(2, a.localListView.getAdapter().getCount());
		tap(a, R.id.booklist_typeOnline);
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(1, PreferencesHelper.getInt(app, "booklist.last.loadtype", -1));

		// Dragging right by 200 px moves back to the local page and stores 0, in loadType as well.
		swipe(a, 200);
		assertEquals(0, a.viewPager.getCurrentItem());
		assertEquals(0, a.loadType);
		assertEquals(0, PreferencesHelper.getInt(app, "booklist.last.loadtype", -1));
		// A fresh screen opened from the menu starts on the remembered page.
		assertEquals(0, fromMenu().viewPager.getCurrentItem());
		// Dragging left returns to the online page, which is remembered as 1.
		swipe(a, -200);
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(1, PreferencesHelper.getInt(app, "booklist.last.loadtype", -1));
		assertEquals(1, fromMenu().viewPager.getCurrentItem());
	}
}
