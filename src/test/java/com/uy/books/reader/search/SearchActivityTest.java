/*
 * Tests the search screen, which scans external storage and sends a search.file.found broadcast
 * with a Path extra for each book it finds. setUp puts one book in books and one two folders
 * deeper, plus a text file that must not be reported. found collects the paths from every such
 * broadcast sent so far in the test.
 */
package com.uy.books.reader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	File k1, k2;

	@Before
	public void setUp() throws Exception {
		TestSupport.useTaskPool();
		File ext = Environment.getExternalStorageDirectory();
		k1 = TestSupport.copyBook("kitab1.ubf", new File(ext, "books"));
		k2 = TestSupport.copyBook("kitab2.ubf", new File(ext, "books/deep/er"));
		Files.write(new File(ext, "books/notes.txt").toPath(), new byte[] { 65 });
	}

	static Set<String> found() {
		// Collected as a set, so a path reported twice counts once and the order of finds does not
		// matter.
		Set<String> paths = new HashSet<>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("search.file.found".equals(i.getAction())) paths.add(i.getStringExtra("Path"));
		return paths;
	}

	@Test
	public void findsEveryBookAndShowsTheCount() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Finishing the pool's tasks runs the scan to completion before the results are checked.
		TestSupport.finishTasks();
		Set<String> expected = new HashSet<>();
		expected.add(k1.getAbsolutePath());
		expected.add(k2.getAbsolutePath());
		assertEquals(expected, found());
		// The count line must show 2, and the progress bar must be hidden once the scan ends.
		assertEquals(a.getString(R.string.found_file, 2), ((TextView) a.findViewById(R.id.update_bodye)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.update_pb).getVisibility());
		a.findViewById(R.id.update_noBG).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void backKeyOrButtonStopsTheScan() {
		List<Runnable> queued = new ArrayList<>();
		// The scan tasks are queued instead of run, so both screens can be closed before any
		// scanning starts.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		SearchActivity key = Robolectric.buildActivity(SearchActivity.class).setup().get();
		key.onBackPressed();
		SearchActivity button = Robolectric.buildActivity(SearchActivity.class).setup().get();
		button.findViewById(R.id.update_noBG).performClick();
		assertTrue(key.isFinishing() && button.isFinishing());
		// The queued scans only run after both screens are finishing. They must report no files
		// and leave both found counts at zero.
		for (Runnable r : queued) r.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, found().size());
		assertEquals(0, key.foundCount + button.foundCount);
	}
}
