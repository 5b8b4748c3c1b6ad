/*
 * Builds the main menu once per test, after BookServer starts and AsyncTasks are routed through
 * TestSupport's pool. It then checks the six rows, the back-key exit dialog, and the about and
 * opinion screens that rows 4 and 5 open. Static helpers read the latest popup window, match
 * custom toasts by their text, and mark both networks as disconnected. The opinion tests check
 * that each sent text reaches BookServer unchanged, and that an empty or offline send adds
 * nothing.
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
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uy.books.reader.config.ConfigActivity;
import com.uy.books.reader.favorite.FavoriteTypeActivity;
import com.uy.books.reader.filemanager.FileManagerActivity;
import com.uy.books.reader.onlinebook.BookInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.BookServer;

/** The main menu and the about and opinion screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * Rebuilt in setUp for every test, and finishTasks runs there, so the menu's loading and its
	 * cached book list are finished before any row is clicked.
	 */
	MainActivity main;

	@Before
	public void setUp() {
		BookServer.start();
		TestSupport.useTaskPool();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.finishTasks();
	}

	/** Clicks main menu row i and returns the intent it started. */
	Intent row(int i) {
		ListView list = (ListView) main.findViewById(R.id.main_listView);
		// Position and id are both i and no view is passed; the returned intent shows which screen
		// that row opened, so row 4 gives the about screen and row 5 the opinion screen.
		list.performItemClick(null, i, i);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Returns null once the latest popup is closed, which is how a test proves a dialog was
	 * dismissed; it expects that some popup has been shown at least once.
	 */
	public static View popup(int id) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.isShowing() ? p.getContentView().findViewById(id) : null;
	}

	/**
	 * Counts only a custom toast whose R.id.txt_toast view shows this exact string; a plain toast
	 * or other text does not match.
	 */
	public static boolean toast(Context c, int text) {
		return ShadowToast.showedCustomToast(c.getString(text), R.id.txt_toast);
	}

	/** Wi-Fi and mobile both disconnected. */
	public static void offline(Context c) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Wi-Fi and mobile each get a DISCONNECTED NetworkInfo, so a check of either type sees no
		// connection; the offline test relies on this to get the no_enternet toast.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, State.DISCONNECTED));
	}

	@Test
	public void rowsOpenTheirScreensAndTheOnlineListIsCached() {
		// The load in setUp has already cached the online list: two books, the second with the
		// name asserted below. Rows 0 to 5 then map in order to the six screens.
		List books = BookMarkStore.loadCachedBooks(main);
		assertEquals(2, books.size());
		assertEquals("ئەقىللىق بالا", ((BookInfo) books.get(1)).getBookName());
		Class[] screens = { FavoriteTypeActivity.class, BooksActivity.class, ConfigActivity.class,
				FileManagerActivity.class, AboutActivity.class, OpinionActivity.class };
		for (int i = 0; i < screens.length; i++)
			assertEquals(screens[i].getName(), row(i).getComponent().getClassName());
	}

	@Test
	public void backShowsExitDialogWhoseYesStaysAndNoQuits() {
		// Both key-down and key-up are sent, as in a real press of back; this opens the exit
		// dialog instead of finishing the activity.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			main.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.main_exit_prompet), ((TextView) popup(R.id.dialog_bodye)).getText().toString());
		// Yes closes the dialog and keeps the menu. onBackPressed then opens it again, and No
		// finishes the activity.
		popup(R.id.dialog_yesBG).performClick();
		assertEquals(null, popup(R.id.dialog_yesBG));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		popup(R.id.dialog_noBG).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTextAndAppNameAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, row(4)).setup().get();
		assertEquals(about.aboutText, ((TextView) about.findViewById(R.id.about_about)).getText().toString());
		// The text is checked against the view and also for a length above 100, so an empty about
		// text cannot pass by matching an empty view.
		assertTrue(about.aboutText.length() > 100);
		assertEquals(about.getString(R.string.app_lable), ((TextView) about.findViewById(R.id.about_appname)).getText().toString());
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void opinionSendsUyghurTextAndClearsTheField() {
		OpinionActivity op = Robolectric.buildActivity(OpinionActivity.class, row(5)).setup().get();
		// Two texts are sent in turn, and the second contains &, = and %, so a body that needs
		// form encoding must still reach the server unchanged.
		for (String text : new String[] { "ياخشى ئەپ، رەھمەت!", "كىتاب كۆپەيسە & ياخشى بولاتتى = 100%" }) {
			op.bodyEdit.setText(text);
			op.sendLayout.performClick();
			// The progress bar shows while the send task waits in the pool. finishTasks then runs
			// the task and its result, which clears the field and enables the send button again.
			assertEquals(View.VISIBLE, op.progressBar.getVisibility());
			TestSupport.finishTasks();
			List sent = BookServer.opinions();
			// Only the newest recorded opinion is compared, because the server's list keeps every
			// earlier send.
			assertEquals(text, sent.get(sent.size() - 1));
			assertTrue(toast(op, R.string.send_complete));
			assertEquals("", op.bodyEdit.getText().toString());
			assertTrue(op.sendLayout.isEnabled());
		}
		// after that reply, a page that gives no JSON answers null, not the last reply
		assertNull(ApiClient.requestJson("http://books.example/nothing.php", "POST", new ArrayList()));
	}

	@Test
	public void opinionEmptyOrOfflineSendsNothing() {
		OpinionActivity op = Robolectric.buildActivity(OpinionActivity.class, row(5)).setup().get();
		// The count taken before both attempts proves that neither the empty body nor the offline
		// send reached the server.
		int sent = BookServer.opinions().size();
		op.sendLayout.performClick();
		assertTrue(toast(op, R.string.opinion_body_not_available));
		// Going offline only after the empty attempt keeps the two toasts apart: the first comes
		// from the empty body, the second from the connectivity check. The typed text stays in the
		// field.
		offline(op);
		op.bodyEdit.setText("پىكىر");
		op.sendLayout.performClick();
		assertTrue(toast(op, R.string.no_enternet));
		TestSupport.finishTasks();
		assertEquals(sent, BookServer.opinions().size());
		assertEquals("پىكىر", op.bodyEdit.getText().toString());
	}
}
