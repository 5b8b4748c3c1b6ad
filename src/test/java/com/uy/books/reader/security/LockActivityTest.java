/*
 * Checks the password flow by tapping the lock screen's keypad as a user would: a password is set
 * from the settings row, asked for at start and then cancelled, and each result is read from
 * "pass.for.login". fromSettings builds the lock screen from the intent the settings row starts,
 * enter taps keys and always confirms, and prompt and toast read what the screen answers. Several
 * steps rely on what the previous confirm left in the entry field, so the order of the enter calls
 * matters.
 */
package com.uy.books.reader.security;

import static com.uy.books.reader.MainMenuTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.uy.books.reader.MainActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.config.ConfigActivity;
import com.uy.books.reader.config.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The password: set and cancelled from the settings, asked for by the lock screen at start. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so the keypad exists before any
	 * key is tapped.
	 */
	static LockActivity lock(Intent intent) {
		return Robolectric.buildActivity(LockActivity.class, intent).setup().get();
	}

	/** Taps keys on the keypad: digits, 'C' the clear key, '<' the delete key; then the confirm button. */
	static void enter(LockActivity lock, String keys) {
		GridView pad = (GridView) lock.findViewById(R.id.lock_gridview);
		for (char k : keys.toCharArray()) {
			// Reads the pad as three columns: '1' to '9' at positions 0 to 8, then 'C' at 9, '0'
			// at 10 and '<' at 11; '5', for example, gives 4.
			int pos = k == 'C' ? 9 : k == '<' ? 11 : k == '0' ? 10 : k - '1';
			// No view is passed, and the position also serves as the row id.
			pad.performItemClick(null, pos, pos);
		}
		// Confirm follows every call, so enter(lock, "C") submits an empty field.
		lock.findViewById(R.id.lock_btn2).performClick();
	}

	static String prompt(LockActivity lock) {
		return ((TextView) lock.findViewById(R.id.lock_txtprompet)).getText().toString();
	}

	/** Clicks the password row of a settings screen, checking its label, and opens the lock screen it starts. */
	static LockActivity fromSettings(ActivityController<ConfigActivity> config, int label, String action) {
		assertEquals(config.get().getString(label), ((TextView) config.get().findViewById(R.id.config_setpasstextview)).getText());
		config.get().findViewById(R.id.config_setpassbg).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
		// only activities started after this one.
		Intent intent = shadowOf(config.get()).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return lock(intent);
	}

	@Test
	public void setPasswordThenTheLockAsksForIt() {
		ActivityController<ConfigActivity> config = Robolectric.buildActivity(ConfigActivity.class).setup();
		LockActivity lock = fromSettings(config, R.string.set_pass, "setpass");
		enter(lock, "1234");
		assertTrue(toast(lock, R.string.input_pass_minmum_lenght_5));
		// The short entry stays in the field, so 5, 6 and delete make it 12345, which is accepted
		// as the first entry.
		enter(lock, "56<");
		assertEquals(lock.getString(R.string.input_pass_again), prompt(lock));
		enter(lock, "12346");
		assertTrue(toast(lock, R.string.input_pass_again_not_same_former));
		assertEquals("", PreferencesHelper.getString(lock, "pass.for.login", ""));
		// After the mismatch the screen still waits for the repeat of 12345, so clearing the field
		// and typing 12345 again saves it.
		enter(lock, "C12345");
		assertEquals("12345", PreferencesHelper.getString(lock, "pass.for.login", ""));
		assertTrue(toast(lock, R.string.set_pass_complete));
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());

		// the next start: LoginActivity opens the lock screen with the action "login"
		lock = lock(new Intent("login"));
		assertEquals(lock.getString(R.string.input_pass), prompt(lock));
		enter(lock, "54321");
		assertTrue(toast(lock, R.string.wrong_pass_input_again));
		// Clearing and confirming submits an empty field, which gets the input_pass toast rather
		// than the wrong-password one.
		enter(lock, "C");
		assertTrue(toast(lock, R.string.input_pass));
		assertFalse(lock.isFinishing());
		// lock_btn1 closes the login screen without opening MainActivity.
		lock.findViewById(R.id.lock_btn1).performClick();
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());

		lock = lock(new Intent("login"));
		enter(lock, "12345");
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}

	@Test
	public void cancelPasswordNeedsTheRightOne() {
		ActivityController<ConfigActivity> config = Robolectric.buildActivity(ConfigActivity.class).setup();
		PreferencesHelper.putString(config.get(), "pass.for.login", "24680");
		// Pausing and resuming makes the settings screen show the stored password, so its row now
		// reads cancel_pass.
		config.pause().resume();
		LockActivity lock = fromSettings(config, R.string.cancel_pass, "cancelpass");
		enter(lock, "11111");
		assertTrue(toast(lock, R.string.wrong_pass_input_again));
		assertEquals("24680", PreferencesHelper.getString(lock, "pass.for.login", ""));
		enter(lock, "C24680");
		assertEquals("", PreferencesHelper.getString(lock, "pass.for.login", ""));
		assertTrue(toast(lock, R.string.password_canceled));
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
		// After another resume the row is back to set_pass and starts the setpass action.
		config.pause().resume();
		fromSettings(config, R.string.set_pass, "setpass");
	}
}
