package com.uy.books.reader;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a fixed list of pre-inflated pages. Each page object is its own View, so isViewFromObject
 * compares by identity.
 */
public class BooksActivity$MyPagerAdapter extends PagerAdapter {

	final BooksActivity activity;
	
	public List pages;

	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) pages.get(i));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) pages.get(i), 0);
		return pages.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	/**
	 * No pager state is saved, and restoreState ignores what it is given.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}

	public BooksActivity$MyPagerAdapter(BooksActivity booksactivity, List list) {
		activity = booksactivity;
		pages = list;
	}
}
