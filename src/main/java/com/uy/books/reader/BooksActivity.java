/*
 * Two-page book browser: pager page 0 lists local books and page 1 lists online books. loadType
 * mirrors the current page and is saved under "booklist.last.loadtype", which defaults to 1.
 * onCreate fills both lists from BookMarkStore, restores the last tab and list position, and
 * starts ScanStorageTask or LoadBookListTask when the active list is empty. Every pager scroll
 * callback sets loadType and calls refreshTabs, which restyles the tabs and starts a load only
 * when the list is empty, its scanned flag is still false and its task is not running.
 * markLocalScanned and markOnlineScanned set those flags. openBook records the clicked index,
 * which the next onCreate scrolls back to.
 */
package com.uy.books.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.uy.books.reader.adapter.BookListAdapter;
import com.uy.books.reader.adapter.OnlineBookAdapter;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ConfirmDialog;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.onlinebook.BookInfo;
import com.uy.books.reader.onlinebook.OnlineBooksActivity;

import java.util.ArrayList;
import java.util.List;

public class BooksActivity extends Activity {

	LoadBookListTask onlineTask;
	ScanStorageTask localScanTask;

	ListView localListView;
	ListView onlineListView;

	BookListAdapter localAdapter;
	OnlineBookAdapter onlineAdapter;

	/**
	 * Raw lists: localBooks elements are cast to BookEntry and onlineBooks elements to BookInfo in
	 * openBook.
	 */
	List localBooks;
	List onlineBooks;

	ViewPager viewPager;

	private List pageViews;

	private ImageButton backButton;
	ImageButton refreshButton;
	private UyButton onlineTypeButton;
	private UyButton localTypeButton;

	ProgressBar progressBar;

	int loadType;
	int selectedIndex = 0;


	String category = null;

	String categoryName = "";

	/**
	 * Once set by markLocalScanned or markOnlineScanned, these flags stop refreshTabs from
	 * reloading an empty list.
	 */
	boolean localScanned = false;
	boolean onlineScanned = false;

	int position = 0;
	
	// Highlights the selected tab and loads its list if it is still empty and no load of it runs.
	final void refreshTabs(){
		// Tab value 1 is the online page and 0 is the local page. Any other stored value matches
		// neither branch, so only the preference write at the end runs.
		if (loadType == 1) {
			localTypeButton.setBackgroundResource(R.drawable.selector_btn_local1);
			onlineTypeButton.setBackgroundResource(R.drawable.right_press);
			if((onlineBooks == null || onlineBooks.size() <= 0) && !onlineScanned
					&& onlineTask.getStatus() != AsyncTask.Status.RUNNING){
				int type = NetworkUtil.getNetworkType(this);
				// A network type of 0 or less is treated as having no connection, so only a toast
				// is shown.
				if (type > 0) {
					// An AsyncTask can execute only once, so the old instance is cancelled and
					// replaced with a fresh one. Cancelling a finished or never-started task just
					// marks it cancelled.
					if (!onlineTask.isCancelled())
						onlineTask.cancel(true);
					onlineTask = new LoadBookListTask(this);
					onlineTask.execute();
					ToastHelper.showResourceToast(R.string.loading_online_file, 2000,
							this);
					progressBar.setVisibility(View.VISIBLE);
					refreshButton.setVisibility(View.GONE);
				} else {
					ToastHelper.showResourceToast(R.string.no_enternet, 2000, this);
				}
			}
		} else if (loadType == 0) {
			onlineTypeButton.setBackgroundResource(R.drawable.selector_btn_online1);
			localTypeButton.setBackgroundResource(R.drawable.left_press);
			if((localBooks == null || localBooks.size() <= 0) && !localScanned
					&& localScanTask.getStatus() != AsyncTask.Status.RUNNING) {
				if (!localScanTask.isCancelled())
					localScanTask.cancel(true);
				localScanTask = new ScanStorageTask(this);
				ToastHelper.showResourceToast(R.string.finding, 2000, this);
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				localScanTask.execute();
			}
		}
		
		// Runs on every call, including each scroll frame, so the saved tab always matches the
		// latest loadType.
		PreferencesHelper.putInt(this, "booklist.last.loadtype", loadType);		
	}

	/**
	 * The yes listener receives both the path and the list index of the book. The no button gets
	 * DialogCloseListener here, while showDeleteBookDialog uses DialogDismissListener.
	 */
	static void showRemoveBookDialog(BooksActivity activity, int index, String path) {
		ConfirmDialog dialog = new ConfirmDialog(activity,
				activity.getString(R.string.remove_book_prompet), activity.viewPager);
		dialog.show();
		dialog.setNoClickListener(new DialogCloseListener(activity, dialog));
		dialog.setYesClickListener(new RemoveBookListener(activity, path, index, dialog));
	}

	/**
	 * Only the two tab buttons follow "color.main". onResume calls this again so a color changed
	 * elsewhere shows on return.
	 */
	private void applyTextColor()
	{
		int color = PreferencesHelper.getInt(this, "color.main", Color.WHITE);
		this.localTypeButton.setTextColor(color);
		this.onlineTypeButton.setTextColor(color);
	}

	static void markLocalScanned(BooksActivity activity) {
		activity.localScanned = true;
	}

	static void showDeleteBookDialog(BooksActivity activity, int index, String path) {
		ConfirmDialog dialog = new ConfirmDialog(activity,
				activity.getString(R.string.delete_book_prompet), activity.viewPager);
		dialog.show();
		dialog.setNoClickListener(new DialogDismissListener(activity, dialog));
		dialog.setYesClickListener(new DeleteBookListener(activity, path, index, dialog));
	}

	// Opens the online book page or the local book details for the clicked row.
	static void openBook(BooksActivity activity, int index) {
		// index is the clicked row and must be valid for the list of the current tab. It is saved
		// under a per-tab key so the next onCreate can call setSelection with it.
		if (activity.loadType == 1) {
			Intent intent = new Intent();
			BookInfo book = (BookInfo) activity.onlineBooks.get(index);
			intent.putExtra("author", book.getAuthor());
			// The "createtor" key is spelled as written here and must match whatever reads it in
			// OnlineBooksActivity.
			intent.putExtra("createtor", book.getCreator());
			intent.putExtra("bookinfo", book.getBookInfo());
			intent.putExtra("booksize", book.getBookSize());
			intent.putExtra("bookname", book.getBookName());
			intent.putExtra("uploadtime", book.getUploadTime());
			intent.putExtra("imageurl", book.getImageUrl());
			intent.putExtra("url", book.getUrl());
			intent.setClass(activity, OnlineBooksActivity.class);
			activity.startActivity(intent);
			PreferencesHelper.putInt(activity, "law.last.onlinebook.index", index);
		} else if (activity.loadType == 0) {
			BookEntry book = (BookEntry) activity.localBooks.get(index);
			Intent intent = new Intent();
			intent.putExtra("path", book.path);
			intent.setClass(activity, BookDetailsActivity.class);
			activity.startActivity(intent);
			PreferencesHelper.putInt(activity, "law.last.localbook.index", index);
		}
	}

	static void markOnlineScanned(BooksActivity activity) {
		activity.onlineScanned = true;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onBackPressed() {
		// Both tasks are cancelled before leaving so neither keeps running after the screen
		// closes. The null checks cover a back press that comes before onCreate has created the
		// tasks.
		if (localScanTask != null && !localScanTask.isCancelled()) {
			localScanTask.cancel(true);
		}
		if (onlineTask != null && !onlineTask.isCancelled()) {
			onlineTask.cancel(true);
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law);

		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		localTypeButton = (UyButton) this.findViewById(R.id.booklist_typeLocal);
		localTypeButton.setText(R.string.local_file);
		localTypeButton.setOnClickListener(new BooksTopClickListener(this));

		onlineTypeButton = (UyButton) this
				.findViewById(R.id.booklist_typeOnline);
		onlineTypeButton.setText(R.string.online_file);
		onlineTypeButton.setOnClickListener(new OnlineTabListener(this));

		refreshButton = (ImageButton) this.findViewById(R.id.law_refresh);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new FindActionListener(this));

		backButton = (ImageButton) this.findViewById(R.id.law_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		progressBar = (ProgressBar) this.findViewById(R.id.law_pb);
		progressBar.setVisibility(View.GONE);

		viewPager = (ViewPager) findViewById(R.id.vPager);

		pageViews = new ArrayList();

		LayoutInflater mLi = getLayoutInflater();

		View view1 = mLi.inflate(R.layout.book_list, null);
		pageViews.add(view1);
		localListView = (ListView) view1.findViewById(R.id.book_listView);

		View view2 = mLi.inflate(R.layout.book_list, null);
		pageViews.add(view2);
		onlineListView = (ListView) view2.findViewById(R.id.book_listView);

		localListView.setDivider(null);
		onlineListView.setDivider(null);

		localListView.setOnItemClickListener(new LocalItemClickListener(this));
		localListView.setOnItemLongClickListener(new LocalItemLongClickListener(
				this));

		onlineListView.setOnItemClickListener(new OnlineItemClickListener(this));
		onlineListView
				.setOnItemLongClickListener(new BookPopupHost(
						this));

		MyPagerAdapter pagerAdapter = new MyPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The pager is first set to page 0, then moved to the saved tab below once the preference
		// has been read.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));

		// Both lists start from BookMarkStore data, so a tab with stored entries shows them at
		// once without scanning.
		localBooks = BookMarkStore.loadBooks(this);
		localAdapter = new BookListAdapter(localBooks, this);
		localListView.setAdapter(localAdapter);
		
		onlineBooks = BookMarkStore.loadCachedBooks(this);
		onlineAdapter = new OnlineBookAdapter(onlineBooks, this);
		onlineListView.setAdapter(onlineAdapter);
		
		localScanTask = new ScanStorageTask(this);
		onlineTask = new LoadBookListTask(this);

		
		// With no saved value, the online tab (1) is opened first.
		loadType = PreferencesHelper.getInt(this, "booklist.last.loadtype",
				1);		
		viewPager.setCurrentItem(loadType);
		if (loadType == 1) {
			// When the online list is non-empty, it restores the saved scroll index and does not
			// contact the network. When it is empty, it loads only if the network type is greater
			// than 0.
			if(onlineBooks != null && onlineBooks.size() != 0){
				int index = PreferencesHelper.getInt(this, "law.last.onlinebook.index", 0);
				onlineListView.setSelection(index);					
			}else{
				int type = NetworkUtil.getNetworkType(this);
				if (type <= 0) {
					ToastHelper.showResourceToast(R.string.no_enternet, 2000, this);
				} else {
					ToastHelper.showResourceToast(R.string.loading_online_file, 2000,
							this);
					onlineTask.execute();
					progressBar.setVisibility(View.VISIBLE);
					refreshButton.setVisibility(View.GONE);
				}	
			}
		} else if (loadType == 0) {
			if(localBooks != null && localBooks.size()>0){
				int index = PreferencesHelper.getInt(this,
						"law.last.localbook.index", 0);
				localListView.setSelection(index);
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);	
			}else{
				ToastHelper.showResourceToast(R.string.finding, 2000,
						this);
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				localScanTask.execute();				
			}
		}
		applyTextColor();
		// Applies the tab styling for the restored loadType. Because any task started above is
		// already RUNNING, refreshTabs does not start a second one.
		refreshTabs();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		applyTextColor();
		super.onResume();
	}

	/**
	 * Serves the two inflated page views in list order, with no state saved or restored.
	 */
	static final class MyPagerAdapter extends PagerAdapter {

		final BooksActivity activity;

		public List pages;

		/**
		 * Removes the view at the same list index that instantiateItem added.
		 */
		public void destroyItem(View view, int i, Object obj) {
			((ViewPager) view).removeView((View) pages.get(i));
		}

		public void finishUpdate(View view) {
		}

		public int getCount() {
			return pages.size();
		}

		/**
		 * Each page view is added to the pager and also returned as its key. That is why
		 * isViewFromObject can compare the view and the key by identity.
		 */
		public Object instantiateItem(View view, int i) {
			((ViewPager) view).addView((View) pages.get(i), 0);
			return pages.get(i);
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		public void restoreState(Parcelable parcelable, ClassLoader classloader) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View view) {
		}

		public MyPagerAdapter(BooksActivity booksactivity, List list) {
			activity = booksactivity;
			pages = list;
		}
	}

	static final class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		final BooksActivity activity;

		public MyOnPageChangeListener(BooksActivity booksactivity) {
			activity = booksactivity;
		}
	    public void onPageScrollStateChanged(int i)
	    {
	    }

	    /**
	     * i is the index of the leftmost visible page, so a drag from page 1 toward page 0
	     * switches loadType to 0 as soon as scrolling starts. A drag from 0 to 1 keeps i at 0
	     * until page 1 settles.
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
	        // This runs on every scroll frame, so the tabs are restyled and the preference is
	        // written repeatedly during a swipe. The load guards in refreshTabs keep this from
	        // starting extra tasks.
	        activity.refreshTabs();
	    }

	    public void onPageSelected(int i)
	    {
	    }
	}
}
