/*
 * Reads a book's XML file with an Android pull parser and serves its metadata through static
 * getters. loadBookInfo fills the shared bookInfo entry and also writes any embedded base64 images
 * into a folder on external storage. readBookInfo builds a separate entry and leaves bookInfo
 * alone. readChildren reopens the file at bookPath and collects the child records of one node, so
 * one of the two loaders must run first to set that path. The getters give the fallback name or
 * null when there is no entry or a field is empty.
 */
package com.uy.books.reader;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.uy.books.reader.controls.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses book XML files into static state. The path last passed to loadBookInfo or readBookInfo is
 * kept in bookPath, and readChildren reads whichever file was loaded most recently.
 */
public final class BookParser {

    private static String logTag = "BookApp";
    /**
     * Stays empty until a loader runs; opening an empty path throws FileNotFoundException, so
     * readChildren then prints it and returns an empty list.
     */
    private static String bookPath = "";

    /**
     * Only loadBookInfo assigns this. Every getter below reads it, so it is null until a load has
     * run.
     */
    public static BookEntry bookInfo = null;
    /**
     * Returned by getBookName, getNote and getCreator when there is no entry or the matching field
     * is null or empty.
     */
    private static String fallBackName = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";

    /**
     * TextUtils.isEmpty treats null and empty alike, so a file with no BookName tag also yields
     * the fallback.
     */
    public static String getBookName() {
        if (BookParser.bookInfo != null && !TextUtils.isEmpty(bookInfo.name)) {
            return BookParser.bookInfo.name;
        }

        return fallBackName;
    }


    /**
     * Returns the records inside every Node tag whose first attribute equals parent. A matching
     * Node starts a TypeItem, and its id, name and value tags fill it. The ischild tag completes
     * the item and adds it, so a record with no ischild tag is never added. Any other Node tag
     * discards the item in progress. For example, Node with first attribute 3 holding id, name,
     * value and ischild gives one item when parent is "3" and nothing for any other parent. On an
     * I/O or parse error, the items gathered before the failure are still returned.
     */
    public static List readChildren(String parent) {
        List childList = new ArrayList();
        // Non-null only while inside a matching Node and before its ischild tag.
        TypeItem item = null;
        BufferedInputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(bookPath));

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();

            Log.i(logTag, "start read childs,paernt is " + parent);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events; the comparisons put the constant
                // first, so a null name matches nothing.
                String nodeName = parser.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    break;
                case XmlPullParser.START_TAG:
                    if ("Node".equals(nodeName)) {
                        // Reads attribute index 0 whatever its name, and compares it as a plain
                        // string.
                        String id = parser.getAttributeValue(0);
                        if (id.equals(parent)) {
                            item = new TypeItem();
                        } else {
                            item = null;
                        }
                    } else if (item != null) {
                        if ("id".equals(nodeName)) {
                            item.id = parser.nextText();
                        } else if ("name".equals(nodeName)) {
                            item.title = parser.nextText();
                        } else if ("value".equals(nodeName)) {
                            item.content = parser.nextText();
                        } else if ("ischild".equals(nodeName)) {
                            item.isLaw = parser.nextText();
                            // The item is added at ischild, not at the Node end tag, so tags that
                            // come after ischild in the same Node are ignored.
                            childList.add(item);
                            item = null;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                // nextText leaves the parser on the end tag of the field it read, so next steps
                // past that end tag to the following event.
                eventType = parser.next();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and after a caught error alike, so the stream is closed on every
            // path that reaches here.
            close(in);
        }
        Log.i(logTag, "read child done,cnt is " + childList.size());
        return childList;
    }

    /**
     * Same fallback rule as getBookName, applied to the Note tag.
     */
    public static String getNote() {
        if (BookParser.bookInfo != null
                && !TextUtils.isEmpty(bookInfo.note)) {
            return BookParser.bookInfo.note;
        }

        return BookParser.fallBackName;
    }

    /**
     * Parses the book header into the shared bookInfo. Errors are printed, and whatever was parsed
     * before the failure stays in bookInfo.
     */
    public static void loadBookInfo(String path) {
        BufferedInputStream in = null;
        try {
            BookParser.bookPath = path;
            // A file that cannot be opened leaves no entry, so the getters give their fallbacks
            // rather than the previous book's data.
            bookInfo = null;

            in = new BufferedInputStream(new FileInputStream(
                    BookParser.bookPath));

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:

                    // getEventType returns START_DOCUMENT first, so an entry exists before any
                    // field tag is reached, even in a file with no BookInfo tag.
                    bookInfo = new BookEntry();

                    break;
                case XmlPullParser.START_TAG:

                    // Each BookInfo tag starts a fresh entry that carries the path, so fields read
                    // before it, or under an earlier BookInfo tag, are dropped.
                    if ("BookInfo".equals(parser.getName())) {
                        bookInfo = new BookEntry();
                        bookInfo.path = BookParser.bookPath;
                    } else if ("BookName".equals(parser.getName())) {
                        bookInfo.name = parser.nextText();
                    } else if ("Author".equals(parser.getName())) {
                        bookInfo.author = parser.nextText();
                    } else if ("BookCreateor".equals(parser.getName())) {
                        bookInfo.creator = parser.nextText();
                    } else if ("Note".equals(parser.getName())) {
                        bookInfo.note = parser.nextText();
                    } else if ("Url".equals(parser.getName())) {
                        bookInfo.url = parser.nextText();
                    } else if ("Image".equals(parser.getName())
                            && parser.getAttributeCount() > 1) {
                        // Image tags hold base64 data that is written to a file on external storage
                        String fileName = parser.getAttributeValue(0);
                        // Only the first attribute is used, and it becomes the file name; nextText
                        // reads the tag's text content as the image data.
                        String data = parser.nextText();
                        try {
                            // Content made only of digits is not decoded and writes no file.
                            if (!TextUtils.isDigitsOnly(data)) {
                                // Base64.decode throws IllegalArgumentException on bad input; the
                                // catch below prints it, and parsing goes on with the next tag.
                                byte[] imageData = Base64.decode(data,
                                        Base64.DEFAULT);

                                String externalState = Environment
                                        .getExternalStorageState();
                                // Any state other than mounted skips the write.
                                if (externalState.equals(Environment.MEDIA_MOUNTED)) {

                                    try {
                                        File sdCardDir = Environment
                                                .getExternalStorageDirectory();
                                        // The folder is the images folder named by AppConfig,
                                        // directly under the external storage root.
                                        String imagePath = sdCardDir
                                                .getAbsolutePath()
                                                + File.separator
                                                + AppConfig.imagesFolder;
                                        File imageDir = new File(
                                                imagePath);
                                        if (!imageDir.exists()) {
                                            // mkdirs creates the missing parent folders too. Its
                                            // result is not checked.
                                            imageDir.mkdirs();
                                        }

                                        File f = new File(imagePath
                                                + File.separator + fileName);
                                        // Both paths are compared in canonical form, which
                                        // resolves dot-dot segments and links. With folder
                                        // /sdcard/imgs, the name b.png gives /sdcard/imgs/b.png
                                        // and is written. The name ../a.png resolves to
                                        // /sdcard/a.png and is skipped with no message.
                                        if (isInsideFolder(imageDir, f)) {
                                            if (!f.exists()) {
                                                f.createNewFile();
                                            }
                                            // The false flag truncates an existing file of the
                                            // same name rather than appending to it.
                                            FileOutputStream out = new FileOutputStream(
                                                    f, false);
                                            try {
                                                out.write(imageData);
                                            } finally {
                                                out.close();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // A failure while writing one image is printed here, and
                                        // the parse goes on to later tags.
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case XmlPullParser.END_TAG:

                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
    }

    /**
     * Like loadBookInfo, but returns a new entry without touching bookInfo and without writing
     * images. It returns null on parse or I/O errors. It still updates bookPath, so readChildren
     * then reads this file.
     */
    public static BookEntry readBookInfo(String path) {
        BufferedInputStream in = null;
        try {
            // Starting with an entry means no START_DOCUMENT case is needed before field tags; a
            // BookInfo tag replaces it with one that carries the path.
            BookEntry book = new BookEntry();
            BookParser.bookPath = path;
            in = new BufferedInputStream(new FileInputStream(
                    BookParser.bookPath));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("BookInfo".equals(parser.getName())) {
                        book = new BookEntry();
                        book.path = BookParser.bookPath;
                    } else if ("BookName".equals(parser.getName())) {
                        book.name = parser.nextText();
                    } else if ("Author".equals(parser.getName())) {
                        book.author = parser.nextText();
                    } else if ("BookCreateor".equals(parser.getName())) {
                        book.creator = parser.nextText();
                    } else if ("Note".equals(parser.getName())) {
                        book.note = parser.nextText();
                    } else if ("Url".equals(parser.getName())) {
                        book.url = parser.nextText();
                    } else if ("Image".equals(parser.getName())) {

                    }
                    // Image tags match a branch that does nothing; without nextText, their text is
                    // stepped over by next like any other event.
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
            // An entry is returned even when the file had no BookInfo tag, and its path is then
            // null.
            return book;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        // Reached only after an IOException or XmlPullParserException has been caught and printed.
        return null;
    }

    /**
     * Prints a close failure instead of throwing it, so the finally blocks that call it never
     * raise an exception of their own.
     */
    private static void close(BufferedInputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the file's canonical path begins with the folder's canonical path plus a
     * separator. So neither the folder itself nor a sibling such as imgs2 beside imgs matches.
     * getCanonicalPath may throw IOException, which the caller catches.
     */
    private static boolean isInsideFolder(File folder, File file)
            throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath + File.separator);
    }

    /**
     * Gives the path set at the BookInfo tag; it is null with no entry, or when the file had no
     * BookInfo tag.
     */
    public static String getPath() {
        if (BookParser.bookInfo != null) {
            return BookParser.bookInfo.path;
        }
        return null;
    }

    /**
     * Same fallback rule as getBookName, applied to the BookCreateor tag.
     */
    public static String getCreator() {
        if (BookParser.bookInfo != null
                && !TextUtils.isEmpty(bookInfo.creator)) {
            return BookParser.bookInfo.creator;
        }

        return BookParser.fallBackName;
    }

    /**
     * Unlike name, note and creator, a missing or empty author gives null, not the fallback.
     */
    public static String getAuthor() {
        if (BookParser.bookInfo != null
                && !TextUtils.isEmpty(bookInfo.author)) {
            return BookParser.bookInfo.author;
        }
        return null;
    }

    /**
     * Returns the stored url as it is, which may be null or empty; callers check it before use.
     */
    public static String getUrl() {
        if (BookParser.bookInfo != null) {
            return BookParser.bookInfo.url;
        }

        return null;
    }
}
