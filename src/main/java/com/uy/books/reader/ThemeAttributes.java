/*
 * Fixed-order array of five theme attribute ids, from titlebackground through itemline.
 */
package com.uy.books.reader;

public final class ThemeAttributes {
	
	public static final int[] themeAttrs = new int[] {
	R.attr.titlebackground,
	R.attr.background,
	R.attr.listitem,
	R.attr.listtitle,
	R.attr.itemline
	};
	
}
