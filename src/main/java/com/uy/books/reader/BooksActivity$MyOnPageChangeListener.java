package com.uy.books.reader;

import android.support.v4.view.ViewPager;

public class BooksActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final BooksActivity activity;

	public BooksActivity$MyOnPageChangeListener(BooksActivity booksactivity) {
		activity = booksactivity;
	}
    public void onPageScrollStateChanged(int i)
    {
    }

    /**
     * i is the leftmost visible page, so loadType changes while dragging, before the page settles.
     */
    public void onPageScrolled(int i, float f, int j)
    {
        if(i == 0)
        {
            activity.loadType = 0;
        } else
        if(i == 1)
        {
            activity.loadType = 1;
        }
        activity.refreshTabs();
    }

    public void onPageSelected(int i)
    {
    }
}
