/*
 * Plain package-visible holder of a favorite's id, name and value.
 */
package com.uy.books.reader;

public final class FavoriteItem {
	int id;
	String name;
	String value;
}
