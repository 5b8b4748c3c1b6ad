/*
 * Tests the online book page against BookServer: its fields and cover, downloading into the books
 * folder, opening the saved copy, failures, and the download receiver's lifetime. setUp starts the
 * server and fetches its two-book list through BookMarkStore. open copies one entry's fields into
 * the extras the page reads, and keeps the controller for the lifecycle test. download runs on
 * another thread, so the download helper sleeps and idles the main looper in turns until the
 * result has been handled there.
 */
package com.uy.books.reader.onlinebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.uy.books.reader.BookDetailsActivity;
import com.uy.books.reader.BookMarkStore;
import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.filemanager.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.BookServer;

/** The online book page, opened as the online tab's row does, with the stand-in server's list. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBooksActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Raw list of BookInfo entries from fetchOnlineBooks; each use casts its entry.
	 */
	private List books;
	private ActivityController<OnlineBooksActivity> controller;

	@Before
	public void setUp() {
		BookServer.start();
		TestSupport.useTaskPool();
		// The server's list must hold exactly two books, which the tests use as rows 0 and 1.
		books = BookMarkStore.fetchOnlineBooks(app);
		assertEquals(2, books.size());
	}

	/** The page as BooksActivity.openBook starts it for online row i; url replaces the book's Url when given. */
	private OnlineBooksActivity open(int i, String url) {
		BookInfo b = (BookInfo) books.get(i);
		Intent intent = new Intent(app, OnlineBooksActivity.class);
		intent.putExtra("author", b.getAuthor());
		// The extra keys must match, spelling included, the ones the page reads.
		intent.putExtra("createtor", b.getCreator());
		intent.putExtra("bookinfo", b.getBookInfo());
		intent.putExtra("booksize", b.getBookSize());
		intent.putExtra("bookname", b.getBookName());
		intent.putExtra("uploadtime", b.getUploadTime());
		intent.putExtra("imageurl", b.getImageUrl());
		// A given url replaces the book's own, so a download can be pointed at a file the server
		// lacks.
		intent.putExtra("url", url == null ? b.getUrl() : url);
		controller = Robolectric.buildActivity(OnlineBooksActivity.class, intent).setup();
		return controller.get();
	}

	private static String text(OnlineBooksActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private File saved(int i) {
		// Where a finished download of row i is expected: its book name plus .ubf, in the books
		// folder.
		return new File(FileUtils.ensureExternalDir(AppConfig.booksFolder), ((BookInfo) books.get(i)).getBookName() + ".ubf");
	}

	/** Clicks the action button and idles the main looper until the download thread is done (button Read or a toast). */
	private void download(OnlineBooksActivity a) throws InterruptedException {
		a.findViewById(R.id.book_details_btnDownloadOrRead).performClick();
		// At most 200 rounds of 25 ms, about five seconds. It stops at the first toast or once the
		// button reads Read.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null
				&& !text(a, R.id.book_details_btnDownloadOrRead).equals(a.getString(R.string.read)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		return ((TextView) t.getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	@Test
	public void pageShowsTheBookAndLoadsItsCover() {
		for (int i = 0; i < 2; i++) {
			BookInfo b = (BookInfo) books.get(i);
			OnlineBooksActivity a = open(i, null);
			// Finishing the pool's tasks lets the cover load complete before the page is checked.
			TestSupport.finishTasks();
			assertEquals(b.getBookName(), text(a, R.id.book_details_bookName));
			assertTrue(text(a, R.id.book_details_bookaptor).endsWith(b.getAuthor()));
			assertTrue(text(a, R.id.book_details_bookcreator).endsWith(b.getCreator()));
			assertTrue(text(a, R.id.book_details_bookinfo).endsWith(b.getBookInfo()));
			assertTrue(text(a, R.id.book_details_bookSize).endsWith(b.getBookSize()));
			assertTrue(text(a, R.id.book_details_uploadtime).endsWith(b.getUploadTime()));
			assertEquals(a.getString(R.string.download), text(a, R.id.book_details_btnDownloadOrRead));
			View cover = a.findViewById(R.id.book_details_img);
			// kitab1 has a cover on the server, kitab2 an empty ImageUrl.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, cover.getVisibility());
			// The cover view only gets a background when an image was actually loaded.
			assertEquals(i == 0, cover.getBackground() != null);
		}
	}

	@Test
	public void downloadSavesTheBookThenReadOpensIt() throws Exception {
		// Both rows are downloaded in turn, so a book with no cover downloads as well.
		for (int i = 0; i < 2; i++) {
			OnlineBooksActivity a = open(i, null);
			download(a);
			assertNull(ShadowToast.getLatestToast());
			assertEquals(a.getString(R.string.read), text(a, R.id.book_details_btnDownloadOrRead));
			File file = saved(i);
			// The saved file must match the server's source file byte for byte, and no .part file
			// may be left behind.
			assertArrayEquals(Files.readAllBytes(new File("stubs/data/books", "kitab" + (i + 1) + ".ubf").toPath()),
					Files.readAllBytes(file.toPath()));
			assertFalse(new File(file.getPath() + ".part").exists());
			// The progress dialog was shown for this book, and closed when done.
			PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
			View content = dialog.getContentView();
			assertEquals(a.getString(R.string.download), ((TextView) content.findViewById(R.id.progress_dialog_title)).getText().toString());
			assertEquals(a.book.getBookName(), ((TextView) content.findViewById(R.id.progress_dialog_message)).getText().toString());
			assertFalse(dialog.isShowing());

			// Once the button reads Read, pressing it opens the saved file's absolute path in the
			// details screen.
			a.findViewById(R.id.book_details_btnDownloadOrRead).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(file.getAbsolutePath(), next.getStringExtra("path"));
			// Back to the list before the next row.
			a.findViewById(R.id.book_details_btnBack).performClick();
		}
	}

	@Test
	public void failedDownloadShowsAnErrorAndSavesNothing() throws Exception {
		// A url the server has no file for makes the download fail.
		OnlineBooksActivity a = open(1, "http://books.example/books/missing.ubf");
		download(a);
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(a.getString(R.string.error), toastText());
		assertEquals(a.getString(R.string.download), text(a, R.id.book_details_btnDownloadOrRead));
		// The books folder must stay empty, so a failed download leaves no partial file.
		assertEquals(0, saved(1).getParentFile().list().length);
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void pageOpensWithReadForALocalCopyAndReportsARemovedOne() throws Exception {
		File copy = saved(0);
		// A copy of book 0 is already present before the page opens.
		Files.copy(TestSupport.copyBook("kitab1.ubf", new File(app.getCacheDir(), "b")).toPath(), copy.toPath());
		OnlineBooksActivity a = open(0, null);
		View action = a.findViewById(R.id.book_details_btnDownloadOrRead);
		// A local copy makes the page open with Read instead of Download.
		assertEquals(a.getString(R.string.read), text(a, R.id.book_details_btnDownloadOrRead));
		action.performClick();
		assertEquals(copy.getAbsolutePath(), shadowOf(a).getNextStartedActivity().getStringExtra("path"));

		assertTrue(copy.delete());
		// The file's existence is checked again at click time: once the copy is deleted, the click
		// starts nothing and shows no_file_found.
		action.performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(a.getString(R.string.no_file_found), toastText());
	}

	@Test
	public void anotherBooksDownloadLeavesThePageAsItIs() {
		OnlineBooksActivity a = open(1, null);
		// A completion broadcast for book 0 reaches the page that shows book 1.
		app.sendOrderedBroadcast(new Intent("download.file.complete").putExtra("FilePath", saved(0).getAbsolutePath()), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.download), text(a, R.id.book_details_btnDownloadOrRead));
		// The receiver compares the finished file's path with this page's book, so the button and
		// fileExists must stay unchanged.
		assertFalse(a.fileExists);
	}

	@Test
	public void backClosesThePageAndUnregistersTheReceiver() {
		// Used only to ask which receivers are registered for the completion action.
		Intent done = new Intent("download.file.complete");
		open(0, null);
		// A rotation destroys the page without finishing it: only the new page's receiver stays.
		OnlineBooksActivity a = controller.recreate().get();
		// After recreate(), exactly one receiver is registered, and it belongs to the new page.
		assertEquals(1, shadowOf(app).getReceiversForIntent(done).size());
		assertTrue(shadowOf(app).getReceiversForIntent(done).get(0) instanceof DownloadReceiver);
		a.findViewById(R.id.book_details_btnBack).performClick();
		a.findViewById(R.id.book_details_btnBack).performClick();
		assertTrue(a.isFinishing());
		controller.pause().stop().destroy();
		// Destroying the finished page must unregister its receiver, leaving none.
		assertTrue(shadowOf(app).getReceiversForIntent(done).isEmpty());
	}
}
