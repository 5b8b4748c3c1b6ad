/*
 * Gives each test a fresh single-thread executor for AsyncTasks, so an empty job submitted and
 * awaited there proves every earlier job on that thread is done. finishTasks alternates that wait
 * with idling the main looper, so results posted back to the main thread run and can start further
 * tasks. copyBook reads sample books by a path relative to the working directory.
 */
package com.uy.books.reader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app's AsyncTasks on one known thread so tests can wait for them, and copies sample books. */
public final class TestSupport {
	private static ExecutorService pool;

	/** Call in @Before: later AsyncTasks run on a single background thread. */
	public static void useTaskPool() {
		// useTaskPool must run before finishTasks, because pool stays null until it is set here.
		pool = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(pool);
	}

	/** Waits for every AsyncTask started so far, and for those their results start, then idles the main looper. */
	public static void finishTasks() {
		try {
			// Five rounds cover chains where a task's result starts another task, up to five deep;
			// a chain any deeper would be left unfinished.
			for (int i = 0; i < 5; i++) {
				pool.submit(() -> { }).get();
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			// An interrupted wait or a failed future becomes a test failure.
			throw new AssertionError(e);
		}
	}

	/** Copies stubs/data/books/<name> to dir and returns the copy. */
	public static File copyBook(String name, File dir) throws Exception {
		dir.mkdirs();
		File to = new File(dir, name);
		// REPLACE_EXISTING lets a test copy the same book again over a copy left from before.
		Files.copy(new File("stubs/data/books", name).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return to;
	}
}
