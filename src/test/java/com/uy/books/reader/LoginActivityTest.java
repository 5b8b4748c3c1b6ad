/*
 * Checks where the launcher's splash sends the user, under Robolectric. With no stored password it
 * opens the main menu and finishes itself; once "pass.for.login" is set, it opens LockActivity
 * with the action "login". Each test starts BookServer and routes AsyncTasks through TestSupport's
 * pool, then polls for the next activity, because the splash does not start it straight away.
 */
package com.uy.books.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.security.LockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BookServer;

/** The start: the launcher's splash hands over to the main menu, or to the lock screen when a password is set. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		BookServer.start();
		TestSupport.useTaskPool();
	}

	/**
	 * Polls up to 100 times, 50 ms apart, which gives the splash about five seconds to start its
	 * next screen before the test fails.
	 */
	private static Intent nextScreen(LoginActivity login) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(login).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(50);
		}
		throw new AssertionError("the splash opened no screen");
	}

	@Test
	public void startOpensTheMainMenu() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = nextScreen(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());

		// The splash's own intent is replayed to build the menu. Its six rows are counted only
		// after finishTasks has let the loading tasks and their callbacks run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TestSupport.finishTasks();
		ListView list = (ListView) main.findViewById(R.id.main_listView);
		assertEquals(6, list.getAdapter().getCount());
	}

	@Test
	public void startWithAPasswordOpensTheLockScreen() throws Exception {
		PreferencesHelper.putString(RuntimeEnvironment.getApplication(), "pass.for.login", "12345");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = nextScreen(login);
		assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("login", next.getAction());
	}
}
