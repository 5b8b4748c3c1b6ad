/*
 * One-method callback; LawDetailsActivity passes each selected options item id to its
 * implementation.
 */
package com.uy.books.reader.ext;

/**
 * Receives the id of the menu item the reader's menu picked.
 */
public interface OnMenuActionListener {
	void onMenuAction(int menuId);
}
