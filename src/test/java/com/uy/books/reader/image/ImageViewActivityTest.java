/*
 * Runs the image viewer with native graphics, so bitmaps have real sizes and pixels. open copies
 * kitab1.ubf into a Books folder next to the images folder and loads its info through BookParser.
 * It then starts the viewer with an action and a FILENAME naming an image in that book. tap clicks
 * a button several times, draws zoomView onto an offscreen bitmap so the zoom state label is up to
 * date, and returns that label.
 */
package com.uy.books.reader.image;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.TextView;

import com.uy.books.reader.BookParser;
import com.uy.books.reader.R;
import com.uy.books.reader.TestSupport;
import com.uy.books.reader.controls.AppConfig;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The image viewer, opened as the reader opens it for a tapped image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {
	/**
	 * Saved image copies are expected in this folder under external storage.
	 */
	final File images = new File(Environment.getExternalStorageDirectory(), AppConfig.imagesFolder);

	ImageViewActivity open(String action, String file) throws Exception {
		// Storage is marked mounted, so the viewer can treat external storage as writable when
		// saving.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BookParser.loadBookInfo(TestSupport.copyBook("kitab1.ubf", new File(images.getParentFile(), "Books")).getPath());
		return Robolectric.buildActivity(ImageViewActivity.class, new Intent(action).putExtra("FILENAME", file)).setup().get();
	}

	String tap(ImageViewActivity a, int id, int times) {
		for (int i = 0; i < times; i++)
			a.findViewById(id).performClick();
		// The canvas matches the view's size; drawing it is what brings the state label up to date
		// after the clicks.
		a.zoomView.draw(new Canvas(Bitmap.createBitmap(a.zoomView.getWidth(), a.zoomView.getHeight(), Bitmap.Config.ARGB_8888)));
		return a.stateView.getText().toString();
	}

	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	@Test
	public void showsZoomsSavesACopyAndCloses() throws Exception {
		ImageViewActivity a = open("image.show", "{image-1}");
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(32, a.bitmap.getWidth());
		// The zoom starts at 100%, and two zoom-ins give 140%, so each step is 20%. Nine zoom-outs
		// would reach -40% but stop at 10%, the lower bound. One zoom-in from there gives 30%.
		assertEquals("100%", tap(a, R.id.imageviewer_qogaytix, 0));
		assertEquals("140%", tap(a, R.id.imageviewer_qogaytix, 2));
		assertEquals("10%", tap(a, R.id.imageviewer_kiqiklitix, 9));
		assertEquals("30%", tap(a, R.id.imageviewer_qogaytix, 1));

		tap(a, R.id.imageviewer_save, 1);
		assertEquals(a.getString(R.string.save_image_complete), toast());
		// Exactly one non-empty jpg copy must be written.
		File[] copies = images.listFiles((d, n) -> n.endsWith(".jpg"));
		assertEquals(1, copies.length);
		assertTrue(copies[0].length() > 0);

		a.findViewById(R.id.imageviewer_btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aMissingImageIsNotSavedAndAnotherActionCloses() throws Exception {
		ImageViewActivity a = open("image.show", "{image-9}");
		// An image name the book does not contain leaves the bitmap null, so saving has to fail
		// without writing a file.
		assertNull(a.bitmap);
		tap(a, R.id.imageviewer_save, 1);
		assertEquals(a.getString(R.string.save_faild), toast());
		assertEquals(0, images.listFiles((d, n) -> n.endsWith(".jpg")).length);
		// Any action other than image.show makes the viewer close at once.
		assertTrue(open("image.view", "{image-1}").isFinishing());
	}
}
