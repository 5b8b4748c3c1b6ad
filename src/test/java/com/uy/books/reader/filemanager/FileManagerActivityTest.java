/*
 * Tests the file browser's listing, folder navigation and its memory of the last folder and row.
 * setUp builds a tree under external storage/books: folders a and b each hold the two books, and
 * the top level also holds one book, a text file, a jpg and twenty one-byte text files, 25 entries
 * in all. The helpers read rows, find a row by name, click a row and return the started intent,
 * and read the first visible row. That last helper idles the main looper first, so posted work
 * such as a scroll has run.
 */
package com.uy.books.reader.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.uy.books.reader.BookDetailsActivity;
import com.uy.books.reader.LawDetailsActivity;
import com.uy.books.reader.MainActivity;
import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.config.PreferencesHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {
	File root;

	@Before
	public void setUp() throws Exception {
		TestSupport.useTaskPool();
		root = new File(Environment.getExternalStorageDirectory(), "books");
		for (String dir : new String[] { "a", "b" }) {
			TestSupport.copyBook("kitab1.ubf", new File(root, dir));
			TestSupport.copyBook("kitab2.ubf", new File(root, dir));
		}
		TestSupport.copyBook("kitab1.ubf", root);
		Files.write(new File(root, "notes.txt").toPath(), "خاتىرە".getBytes("UTF-8"));
		Files.write(new File(root, "cover.jpg").toPath(), new byte[] { 1 });
		// Twenty extra files make the list long enough to scroll: 2 folders plus 23 files gives
		// the 25 rows checked below.
		for (int i = 0; i < 20; i++) Files.write(new File(root, "n" + i + ".txt").toPath(), new byte[] { 65 });
	}

	static ListView list(FileManagerActivity a) {
		return (ListView) a.findViewById(R.id.law_listView);
	}

	static FileEntry entry(FileManagerActivity a, int row) {
		return (FileEntry) list(a).getAdapter().getItem(row);
	}

	static int row(FileManagerActivity a, String name) {
		for (int i = 0; i < list(a).getAdapter().getCount(); i++)
			if (entry(a, i).getName().equals(name)) return i;
		// -1 means no row has that name.
		return -1;
	}

	static Intent click(FileManagerActivity a, int row) {
		list(a).performItemClick(null, row, row);
		return shadowOf(a).getNextStartedActivity();
	}

	static int top(FileManagerActivity a) {
		// Idling first makes any posted scroll finish before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list(a).getFirstVisiblePosition();
	}

	static String shownPath(FileManagerActivity a) {
		return ((TextView) a.findViewById(R.id.type_title)).getText().toString();
	}

	@Test
	public void browsesFoldersOpensBooksAndTextsAndRemembersPlaces() {
		// Saving path.last before anything starts makes the browser open at root. Main menu row 3
		// is the one that starts it.
		PreferencesHelper.putString(RuntimeEnvironment.getApplication(), "path.last", root.getPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) main.findViewById(R.id.main_listView)).performItemClick(null, 3, 3);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(FileManagerActivity.class.getName(), open.getComponent().getClassName());

		FileManagerActivity a = Robolectric.buildActivity(FileManagerActivity.class, open).setup().get();
		assertEquals(root.getPath(), shownPath(a));
		assertEquals(25, list(a).getAdapter().getCount());
		// Folders are listed before files: rows 0 and 1 are folders, and the rows after them are
		// files.
		assertFalse(entry(a, 0).isFile() || entry(a, 1).isFile());
		assertTrue(entry(a, 2).isFile() && entry(a, 3).isFile() && entry(a, 4).isFile());

		// a folder opens in place; a book in it opens its details
		File folder = new File(entry(a, 1).getPath());
		// Opening a folder starts no activity; the list is replaced in place with the folder's two
		// books.
		assertNull(click(a, 1));
		assertEquals(folder.getPath(), shownPath(a));
		assertEquals(2, list(a).getAdapter().getCount());
		Intent book = click(a, row(a, "kitab2.ubf"));
		assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(new File(folder, "kitab2.ubf").getPath(), book.getStringExtra("path"));

		// back goes up to the folder it came from, scrolled to the row it left by
		a.onBackPressed();
		assertFalse(a.isFinishing());
		assertEquals(root.getPath(), shownPath(a));
		// Back restores the parent and scrolls it so the folder that was left (row 1) is the first
		// visible row.
		assertEquals(1, top(a));

		int notes = row(a, "notes.txt");
		Intent text = click(a, notes);
		assertEquals(LawDetailsActivity.class.getName(), text.getComponent().getClassName());
		// A text file opens LawDetailsActivity with the view.txt.file action instead of the book
		// details screen.
		assertEquals("view.txt.file", text.getAction());
		assertEquals(new File(root, "notes.txt").getPath(), text.getStringExtra("path"));
		assertNull(click(a, row(a, "cover.jpg")));
		// Row 12 is clicked only so that it becomes the place remembered for the next start.
		click(a, 12);

		// the header's back closes; the next start is in the same folder at the same row
		a.findViewById(R.id.type_back).performClick();
		assertTrue(a.isFinishing());
		// Started with no intent, so the saved folder and row are the only source of the starting
		// place.
		FileManagerActivity again = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		assertEquals(root.getPath(), shownPath(again));
		assertEquals(12, top(again));
	}

	@Test
	public void startsAtSdcardWithoutLastPathAndVanishedFolderStays() throws Exception {
		FileManagerActivity a = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		// Without path.last the browser starts at the sdcard entry. Back from there finishes
		// instead of going up.
		assertEquals(a.getString(R.string.sdcard), shownPath(a));
		assertTrue(list(a).getAdapter().getCount() > 0);
		a.onBackPressed();
		assertTrue(a.isFinishing());

		PreferencesHelper.putString(a, "path.last", root.getPath());
		a = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		File gone = new File(entry(a, 0).getPath());
		// The folder is deleted after it was listed, so the row still exists but its target does
		// not.
		for (File f : gone.listFiles()) f.delete();
		gone.delete();
		click(a, 0);
		assertEquals("Error", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
		assertEquals(root.getPath(), shownPath(a));
		// On failure the browser shows an Error toast and stays on root with the old 25 rows.
		assertEquals(25, list(a).getAdapter().getCount());
	}
}
