/*
 * Join categories that ArabicShaper.shape uses to choose and promote glyph forms.
 */
package com.uy.books.reader;

public enum JoinType {
  WDBEG, INBEG, NOBEG
}
