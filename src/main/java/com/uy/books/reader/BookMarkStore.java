/*
 * Static helpers for two separate book lists. The local list lives in the book_list table and is
 * reached through BookDatabase; each row stores path.hashCode() in its code column. deleteBook and
 * hasBook match rows on the hashCode of the string they receive, so they need the same path string
 * that insertBook stored. The online list is fetched as JSON, its raw array is written to
 * AppConfig.bookListFile, and loadCachedBooks parses that file with the same field names. Failures
 * are swallowed and reported as false, an empty or partial list, or nothing at all.
 */
package com.uy.books.reader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.database.BookDatabase;
import com.uy.books.reader.filemanager.FileUtils;
import com.uy.books.reader.onlinebook.BookInfo;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookMarkStore {

  static String bookMarkTag = "BookMark";

  // doubles single quotes so a value cannot end the SQL string literal
  private static String quote(String value) {
    // String.valueOf turns a null field into the text "null". A null name or note is therefore
    // stored as that word rather than as SQL NULL.
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * The code column receives the path's hashCode as a quoted string, which is the key deleteBook
   * and hasBook match on. A null path or a database error throws inside the try, so nothing is
   * inserted and the caller gets no signal.
   */
  public static void insertBook(Context context, BookEntry bookInfo) {

    String sql;
    try {
      BookDatabase myDatabase = new BookDatabase(context);
      sql = "insert into book_list(name,note,path,ahtour,createtor,code) values(" + "'" +
          quote(bookInfo.name) + "'" + "," + "'" + quote(bookInfo.note) + "'" + "," + "'"
          + quote(bookInfo.path) + "'" + "," + "'" + quote(bookInfo.author) + "'" + "," + "'"
          + quote(bookInfo.creator) + "'" + "," + "'" + bookInfo.path.hashCode() + "'" + ")";
      myDatabase.executeInsert(sql);
    } catch (Exception e) {
    }
  }

  /**
   * Deletes every row in book_list. Returns execute's result, or false if creating the database or
   * executing the statement throws.
   */
  public static boolean clearBooks(Context context) {
    boolean queryRet = false;
    try {
      BookDatabase myDatabase = new BookDatabase(context);
      queryRet = myDatabase.execute("delete from book_list");
    } catch (Exception e) {
    }

    return queryRet;
  }

  /**
   * book must be the same path string that was passed to insertBook, because only its hashCode is
   * compared. Distinct strings with equal hash codes match the same rows.
   */
  public static boolean deleteBook(Context context, String book) {
    boolean queryRet = false;
    try {
      BookDatabase myDatabase = new BookDatabase(context);
      queryRet = myDatabase.execute("delete from book_list where code=" + "'" +
          book.hashCode() + "'");
    } catch (Exception e) {
    }

    return queryRet;
  }

  /**
   * Returns an empty list if the table is empty or the query fails. The code column is selected
   * but never copied into BookEntry. The finally block also closes the database on the early
   * return.
   */
  public static List loadBooks(Context context) {
    BookDatabase myDatabase = new BookDatabase(context);
    List books = new ArrayList();
    Cursor myCursor = null;
    try {
      myDatabase.open();
      myCursor = myDatabase.query("select name,note,path,ahtour,createtor,code from book_list");
      if (myCursor == null || myCursor.getCount() <= 0) return books;
      while (myCursor.moveToNext()) {
        BookEntry book = new BookEntry();
        book.name = (myCursor.getString(0));
        book.note = (myCursor.getString(1));
        book.path = (myCursor.getString(2));

        book.author = (myCursor.getString(3));
        book.creator = (myCursor.getString(4));

        books.add(book);

      }
    } catch (Exception e) {
      // If a failure happens partway through the loop, it is logged and the books read so far are
      // still returned.
      Log.e("SQL", "getLaw--->" + e.getMessage());
    } finally {
      if (myCursor != null) myCursor.close();
      myDatabase.close();
    }
    return books;
  }

  /**
   * Returns true only when the query yields at least one row. A null cursor, zero rows or any
   * exception gives false. The finally block closes the cursor and the database before every
   * return.
   */
  public static boolean hasBook(Context context, String book) {
    BookDatabase myDatabase = new BookDatabase(context);
    Cursor myCursor = null;
    try {
      myDatabase.open();
      myCursor = myDatabase.query("select * from book_list where code=" + "'" +
          book.hashCode() + "'");

      if (myCursor == null) {
        return false;
      }
      if (myCursor.getCount() <= 0) {
        return false;
      }

    } catch (Exception e) {
      Log.e("SQL", "getLaw--->" + e.getMessage());
      return false;
    } finally {
      if (myCursor != null) myCursor.close();
      myDatabase.close();
    }
    return true;
  }

  /**
   * Books come back only when success equals 1. The raw book_list array is saved to bookListFile
   * before parsing, replacing the earlier copy that loadCachedBooks reads.
   */
  public static List fetchOnlineBooks(Context context) {
    List products = new ArrayList();
    try {
      // getting JSON string from URL
      JSONObject jsonobject =
          ApiClient.requestJson("http://books.example/book_list.php", "GET", new ArrayList<>());
      Log.d("All Products: ", jsonobject.toString());
      try {
        int success = jsonobject.getInt("success");
        if (success == 1) {
          JSONArray jsonArray = jsonobject.getJSONArray("book_list");
          String filename = AppConfig.bookListFile;
          String fileContents = jsonArray.toString();
          FileOutputStream outputStream;

          // A failed write is only printed; parsing continues, so the books are still returned
          // even though the cache file was not updated.
          try {
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
              outputStream.write(fileContents.getBytes());
            } finally {
              outputStream.close();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Each row must contain every key read below. A missing key throws JSONException, which
          // is caught further down, so rows before it are kept and the remaining rows are dropped.
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = jsonArray.getJSONObject(i);
            BookInfo bookInfo = new BookInfo();
            bookInfo.setAuthor(row.getString("Author"));
            bookInfo.setBookName(row.getString("Name"));
            bookInfo.setBookInfo(row.getString("BookInfo"));
            bookInfo.setUrl(row.getString("Url"));
            bookInfo.setCreator(row.getString("BookCretetor"));
            bookInfo.setImageUrl(row.getString("ImageUrl"));
            bookInfo.setNote(row.getString("Note"));
            bookInfo.setNote2(row.getString("Note2"));
            bookInfo.setType(row.getString("Type"));
            bookInfo.setBookSize(row.getString("Size"));
            bookInfo.setUploadTime(row.getString("UploadTime"));
            products.add(bookInfo);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } catch (Exception ex) {
    }
    return products;
  }

  /**
   * Uses the same keys as fetchOnlineBooks, so the two parsers must change together. Empty or null
   * file content gives an empty list. A row with a missing key stops parsing, but rows read before
   * it are kept.
   */
  public static List loadCachedBooks(Context context) {
    List cachedbooks = new ArrayList();
    try {
      try {
        String fileContents = FileUtils.readInternalFile(AppConfig.bookListFile, context);
        if (!TextUtils.isEmpty(fileContents)) {
          JSONArray jsonArray = new JSONArray(fileContents);
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = jsonArray.getJSONObject(i);
            BookInfo bookInfo = new BookInfo();
            bookInfo.setAuthor(row.getString("Author"));
            bookInfo.setBookName(row.getString("Name"));
            bookInfo.setBookInfo(row.getString("BookInfo"));
            bookInfo.setUrl(row.getString("Url"));
            bookInfo.setCreator(row.getString("BookCretetor"));
            bookInfo.setImageUrl(row.getString("ImageUrl"));
            bookInfo.setNote(row.getString("Note"));
            bookInfo.setNote2(row.getString("Note2"));
            bookInfo.setType(row.getString("Type"));
            bookInfo.setBookSize(row.getString("Size"));
            bookInfo.setUploadTime(row.getString("UploadTime"));
            cachedbooks.add(bookInfo);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } catch (Exception ex) {
    }
    return cachedbooks;
  }
}
