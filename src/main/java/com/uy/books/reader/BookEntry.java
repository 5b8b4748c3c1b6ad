/*
 * Holds one book's metadata, filled field by field by BookParser; only name and note have public
 * getters here.
 */
package com.uy.books.reader;

public final class BookEntry {

    boolean flag = false;

    String name;

    String note;
    String path;

    String url;
    String author;
    String creator;

    public final String getName() {
        return name;
    }

    public final String getNote() {
        return note;
    }
}
