package com.uy.books.reader.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.uy.books.reader.R;
import com.uy.books.reader.database.BookDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the book_mark table, keyed by the hashCode() of a file name or code
 * string.
 */
public final class BookmarkManager {
	static String TAG = "BookMark";

	/**
	 * Builds a menu list: "new bookmark" at index 0, "delete all" at index 1, stored bookmarks
	 * next, "back" last. The fixed entries are present even when the query fails or finds nothing.
	 */
	public static List getBookmarks(String fileName, Context activity) {
		List result = new ArrayList();
		BookmarkItem newitem = new BookmarkItem();
		newitem.name = activity.getString(R.string.new_bookmark);
		result.add(newitem);
		BookmarkItem delete = new BookmarkItem();
		delete.name = activity.getString(R.string.delete_all_bookmark);
		result.add(delete);
		BookDatabase db = new BookDatabase(activity);
		Cursor c = null;
		try {
			db.open();
			// Rows are matched on fileName.hashCode(), so a name always maps to the same code, but
			// different names can share one.
			c = db
					.query("select name,time,code,line from book_mark where code="
							+ fileName.hashCode());
			if (null != c && c.getCount() > 0) {
				while (c.moveToNext()) {
					BookmarkItem mark = new BookmarkItem();
					mark.name = c.getString(0);
					mark.time = c.getString(1);
					mark.code = c.getString(2);
					mark.line = c.getInt(3);
					result.add(mark);
				}

			}
		} catch (Exception e) {
			Log.e("SQL", "getFavoriteById--->" + e.getMessage());
		} finally {
			// Runs whether or not the query threw, so the cursor and database are closed on every path.
			if (c != null)
				c.close();
			db.close();
		}
		BookmarkItem back = new BookmarkItem();
		back.name = activity.getString(R.string.back);

		result.add(back);
		return result;
	}

	public static boolean deleteBookmarks(Context activity, String fileName) {
		boolean result = false;
		try {
			// Returns false when any exception is thrown; nothing is logged.
			BookDatabase db = new BookDatabase(activity);
			result = db.delete("delete from book_mark where code='"
					+ fileName.hashCode() + "'");

		} catch (Exception e) {
		}
		return result;
	}

	public static boolean addBookmark(Context activity, String name, int line,
			String fileName) {
		boolean bookmark = false;
		try {

			BookDatabase db = new BookDatabase(activity);
			// quotes in the name are doubled so they stay inside the SQL literal
			String escapedName = String.valueOf(name).replace("'", "''");
			// The time column is stored empty. The code is fileName.hashCode(), so getBookmarks
			// finds the row only when given the same string.
			bookmark = db
					.insert(("insert into book_mark(name,time,code,line) values('"
							+ escapedName + "','" + "" + "','" + fileName.hashCode()) + "','" + line + "')");
		} catch (Exception e) {
		}
		return bookmark;
	}
}
