/*
 * Checks the update screen, started from the settings row, against the local BookServer, whose
 * newest version is 3, named 1.2. setUp starts the server and builds the settings screen. check
 * clicks the row, builds UpdateActivity from the intent it started and calls
 * TestSupport.finishTasks; only then is the screen read, and by then the progress bar must be
 * gone. tearDown resets AppConfig.version, a static field that theSameVersionIsTheNewest raises to
 * 3.
 */
package com.uy.books.reader.updata;

import static com.uy.books.reader.MainMenuTest.offline;
import static com.uy.books.reader.MainMenuTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.config.ConfigActivity;
import com.uy.books.reader.controls.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BookServer;

/** The update check, started from the settings row, against the stand-in's version list (versions 2 and 3, named 1.1 and 1.2). */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	ConfigActivity config;

	@Before
	public void setUp() {
		BookServer.start();
		TestSupport.useTaskPool();
		config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// 2 is below the server's newest version 3, which aNewerVersionIsOfferedAndItsUrlOpened
		// needs in order to see an update offered.
		AppConfig.version = 2;
	}

	UpdateActivity check() {
		config.findViewById(R.id.config_updateBg).performClick();
		Intent intent = shadowOf(config).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
		TestSupport.finishTasks();
		assertEquals(View.GONE, update.progressBar.getVisibility());
		return update;
	}

	@Test
	public void aNewerVersionIsOfferedAndItsUrlOpened() {
		UpdateActivity update = check();
		// Version 3's name and size, as the server lists them, fill the have_new_version text.
		assertEquals(update.getString(R.string.have_new_version, "1.2", "1.2 MB"), update.bodyText.getText().toString());
		assertEquals(View.VISIBLE, update.yesLayout.getVisibility());
		// a device with another browser than the stock one
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		// A VIEW filter for http in the default category, so a plain link intent matches this
		// browser.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(update.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(update.getPackageManager()).addIntentFilterForActivity(browser, web);
		// With checkActivities(true), Robolectric throws ActivityNotFoundException when no
		// activity matches a started intent, so the click passes only if the URL intent resolves,
		// here to the browser added above.
		shadowOf(update.getApplication()).checkActivities(true);
		update.findViewById(R.id.update_yesBG).performClick();
		Intent view = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://updates.example/BookReader-1.2.apk", view.getDataString());
		assertTrue(update.isFinishing());
	}

	@Test
	public void theSameVersionIsTheNewest() {
		// The installed version now equals the newest one the server offers.
		AppConfig.version = 3;
		UpdateActivity update = check();
		assertEquals(update.getString(R.string.is_newversion), update.bodyText.getText().toString());
		assertEquals(View.GONE, update.yesLayout.getVisibility());
		// With no update, the no button reads back and only closes the screen.
		assertEquals(update.getString(R.string.back), ((TextView) update.findViewById(R.id.update_no)).getText().toString());
		update.findViewById(R.id.update_noBG).performClick();
		assertTrue(update.isFinishing());
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsNoEnternet() {
		offline(config);
		config.findViewById(R.id.config_updateBg).performClick();
		// Offline, the settings screen shows the no_enternet toast itself and never starts
		// UpdateActivity.
		assertTrue(toast(config, R.string.no_enternet));
		assertNull(shadowOf(config).getNextStartedActivity());
	}
}
