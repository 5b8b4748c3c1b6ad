/*
 * Empty final class with no fields or methods.
 */
package com.uy.books.reader;

public final class ReaderUtils {
}
