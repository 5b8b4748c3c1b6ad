/*
 * No setters exist: only filemanager package code can fill the fields, and other packages can only
 * read them.
 */
package com.uy.books.reader.filemanager;

/**
 * One row of the file manager: a file or a folder.
 */
public final class FileEntry {
	String name;
	String path;
	boolean isFile;

	public final boolean isFile() {
		return isFile;
	}

	public final String getName() {
		return name;
	}

	public final String getPath() {
		return path;
	}
}
