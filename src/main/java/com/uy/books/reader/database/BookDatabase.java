/*
 * open() stores a writable handle in db, and a non-null db is how execute and executeInsert tell
 * that the caller owns the connection. Those write calls close the helper afterwards only when db
 * was null on entry. query never closes anything, so the caller closes the cursor and, without
 * open(), the database as well.
 */
package com.uy.books.reader.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The app's SQLite store: the local book list, bookmarks, favorites and favorite folders. open()
 * keeps the database open for query() until close(); the write calls also work without open()
 * and then close the database themselves.
 */
public final class BookDatabase extends SQLiteOpenHelper {

	static String TAG = "BookDatabase";

	private SQLiteDatabase db;

	public BookDatabase(Context context) {
		// Version 1: raising it would route existing installs to the empty onUpgrade rather than
		// to onCreate.
		super(context, "books.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Column names such as ahtour and createtor stand as written, and SQL elsewhere must use
		// them exactly.
		database.execSQL("create table if not exists book_list(name text,note text,path text,ahtour text,createtor text,code text)");
		database.execSQL("create table if not exists book_mark(name text,time text,code text,line integer)");
		database.execSQL("create table if not exists myfavorite(typename text,name text,path text,note text,code text)");
		database.execSQL("create table if not exists myfavoritetype(typename text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	public final void open() {
		db = getWritableDatabase();
	}

	@Override
	public final synchronized void close() {
		// db is cleared first, so later write calls see no open() and close the database after
		// themselves.
		db = null;
		super.close();
	}

	public final Cursor query(String sql) {
		// Opens the database if needed and never closes it, and the caller must close the returned
		// cursor.
		return getWritableDatabase().rawQuery(sql, null);
	}

	/**
	 * True when the statement ran without error.
	 */
	public final boolean execute(String sql) {
		// Captured before the statement runs. If open() was not called, the finally block closes
		// what getWritableDatabase opened, even after an error.
		boolean opened = db != null;
		try {
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (SQLException e) {
			Log.e(TAG, "execute--->" + e.getMessage());
			return false;
		} finally {
			if (!opened) close();
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert failed.
	 */
	public final long executeInsert(String sql) {
		boolean opened = db != null;
		try {
			// executeInsert on the compiled statement returns the new rowid, and an SQLException
			// comes back as -1 instead of being thrown.
			return getWritableDatabase().compileStatement(sql).executeInsert();
		} catch (SQLException e) {
			Log.e(TAG, "executeInsert--->" + e.getMessage());
			return -1;
		} finally {
			if (!opened) close();
		}
	}

	public final boolean insert(String sql) {
		// Any row id counts as success; -1 is the only failure value.
		return executeInsert(sql) != -1;
	}

	public final boolean delete(String sql) {
		return execute(sql);
	}
}
