/*
 * Checks the parts the reader builds on, without any screens: the shaper's joining rules,
 * justification with tatweel, image-tag removal, and BookParser's static book state. The parser
 * test loads a copied book, lists its rows by parent id, and counts the entries in /proc/self/fd
 * to show that reads close the file. It then writes a handmade book to see which images are
 * written, and loads a missing path to see the static state reset.
 */
package com.uy.books.reader;

import static org.junit.Assert.*;

import android.graphics.Paint;
import android.os.Environment;

import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.controls.TextPatterns;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the reader rests on: shaping, justification, image tags, and reading a book file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextRulesTest {
	final ArabicShaper shaper = new ArabicShaper();

	@Test
	public void shaperJoinsLettersAndMakesLamAlef() {
		assertEquals("\uFEDB\uFBE9\uFE98\uFE8E\uFE8F", shaper.shape("كىتاب"));
		// A space breaks joining, so the word after it is shaped on its own.
		assertEquals("\uFE91\uFE92\uFE90 \uFE8F", shaper.shape("ببب ب"));
		// dal and alef never join the next letter
		assertEquals("\uFEA9\uFE91\uFE92\uFEAA", shaper.shape("دببد"));
		assertEquals("\uFE8B\uFE8E\uFEDF\uFEE4\uFE8E", shaper.shape("ئالما"));
		// lam-alef: isolated after a non-joining letter, final after a joining one; nothing joins it
		assertEquals("\uFEB3\uFE8E\uFEFB\uFEE1 ", shaper.shape("سالام"));
		assertEquals("\uFE8B\uFBE9\uFEFC\uFEE5 ", shaper.shape("ئىلان"));
		// hamza-yeh after a joining letter takes its own final form, then medial
		assertEquals("\uFE91\uFE8A \uFE91\uFE8C\uFEEA", shaper.shape("بئ بئە"));
		// Latin letters, digits and spaces pass through unchanged, and null gives an empty string.
		assertEquals("kitab 12", shaper.shape("kitab 12"));
		assertEquals("", shaper.shape(null));
	}

	@Test
	public void justifyStretchesJoinedLettersAndImageTagsAreRemoved() {
		TextPatterns.init(RuntimeEnvironment.getApplication());
		Paint paint = new Paint();
		paint.setTextSize(20);
		String shaped = shaper.shape("كىتاب ئالما");
		ChapterNode line = new ChapterNode(shaped, false);
		// A width forty pixels wider than the text forces stretching. justify adds tatweel until
		// the text is within 2 pixels of the width, flags the node, and stretches only after
		// letters that join the next one.
		int width = (int) paint.measureText(shaped) + 40;
		TextPatterns.justify(line, width, paint);
		String t = line.getTitle();
		assertTrue(line.isFlagged());
		assertTrue(paint.measureText(t) > width - 2);
		assertEquals(shaped, t.replace("\u0640", ""));
		assertTrue(t.startsWith("\uFEDB\u0640"));
		assertFalse(t.contains("\uFE8E\u0640") || t.contains("\uFE8F\u0640") || t.contains(" \u0640"));

		// These letters never join the next one, so tatweel has nowhere to go; at 500 pixels the
		// text stays unchanged but is still flagged.
		String loose = shaper.shape("دادا ۋە");
		line = new ChapterNode(loose, false);
		TextPatterns.justify(line, 500, paint);
		assertEquals(loose, line.getTitle());
		assertTrue(line.isFlagged());

		// Each {image-n} tag and the blank line after it are removed. Plain blank lines stay, and
		// an unclosed tag is left as text.
		assertEquals("abc", TextPatterns.removeImageTags("a{image-1}\n\nb{image-2}c"));
		assertEquals("bir\n\nikki", TextPatterns.removeImageTags("bir\n\nikki"));
		assertEquals("a{image-1", TextPatterns.removeImageTags("a{image-1"));
		assertEquals("", TextPatterns.removeImageTags(null));
	}

	@Test
	public void parserReadsTheBookAndWritesImagesOnlyInsideTheirFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = new File(Environment.getExternalStorageDirectory(), "Download");
		String kitab1 = TestSupport.copyBook("kitab1.ubf", root).getPath();
		// loadBookInfo fills BookParser's static fields and extracts images. readChildren then
		// lists rows by parent id: "2" is the folder, and an unknown id gives an empty list.
		BookParser.loadBookInfo(kitab1);
		File images = new File(Environment.getExternalStorageDirectory(), AppConfig.imagesFolder);
		assertTrue(new File(images, "{image-1}").exists());
		assertEquals("تەبىئەت ھەققىدە", BookParser.getBookName());
		assertEquals("ئابدۇللا ئەھمەت", BookParser.getAuthor());
		assertEquals("", BookParser.getUrl());
		assertEquals(kitab1, BookParser.getPath());
		List top = BookParser.readChildren("0");
		assertEquals(2, top.size());
		assertEquals("false", ((TypeItem) top.get(1)).isLaw);
		List part = BookParser.readChildren("2");
		assertEquals("دەريالار", ((TypeItem) part.get(1)).getTitle());
		// Chapter text keeps its image tag on a line of its own.
		assertTrue(((TypeItem) part.get(0)).content.contains("\n{image-1}\n"));
		assertEquals(0, BookParser.readChildren("9").size());
		assertNull(BookParser.readBookInfo(kitab1 + ".yoq"));
		// each read closes the book file again
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			BookParser.loadBookInfo(kitab1);
			BookParser.readBookInfo(kitab1);
			BookParser.readChildren("0");
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);

		File book = new File(root, "resim.ubf");
		// All three images share one base64 payload. One name points outside the folder, one is
		// plain, and one has no type; only the plain one is written, decoded, inside imagesFolder.
		String image = ">aGVsbG8=</Image>";
		Files.write(book.toPath(), ("<Book><BookInfo><BookName>resim</BookName></BookInfo><Images>"
				+ "<Image name=\"../qachti.png\" type=\"png\"" + image + "<Image name=\"ichide.png\" type=\"png\"" + image
				+ "<Image name=\"yalghuz.png\"" + image + "</Images></Book>").getBytes("UTF-8"));
		BookParser.loadBookInfo(book.getPath());
		assertEquals("hello", new String(Files.readAllBytes(new File(images, "ichide.png").toPath()), "UTF-8"));
		assertFalse(new File(images.getParentFile(), "qachti.png").exists());
		assertFalse(new File(images, "yalghuz.png").exists());

		// a file that is not there leaves nothing of the book before it
		BookParser.loadBookInfo(kitab1 + ".yoq");
		// A null path and a changed name show the static state was reset and not left over from
		// resim.ubf.
		assertNull(BookParser.getPath());
		assertNotEquals("resim", BookParser.getBookName());
	}
}
