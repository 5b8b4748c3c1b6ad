/*
 * Shows the details of one online book, passed as intent extras, and lets the user download it or
 * read a local copy. onCreate copies the extras into a BookInfo and fills the labels. It starts an
 * ImageLoadTask for the cover when an image URL is present, and looks for a matching .ubf file in
 * the books folder to choose between the Read and Download labels. The book, fileExists,
 * actionButton and headNameView fields are package-visible because ReadClickListener and
 * DownloadReceiver read and change them. The receiver is registered at the end of onCreate and
 * unregistered in onDestroy.
 */
package com.uy.books.reader.onlinebook;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.uy.books.reader.R;
import com.uy.books.reader.UyButton;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.controls.UyTextView;
import com.uy.books.reader.filemanager.FileUtils;
import com.uy.books.reader.image.ImageLoadTask;

import java.io.File;

public class OnlineBooksActivity extends Activity {
    UyTextView headNameView;

	private UyTextView bookNameView;

	private UyTextView authorView;

	private UyTextView creatorView;

	private UyTextView sizeView;

	private UyTextView uploadTimeView;

	private UyTextView infoView;

	private ImageView coverView;

	private UyButton backButton;

	UyButton actionButton;
	boolean fileExists = false;
	BookInfo book;
	private Drawable placeholder;

	/**
	 * Reads colors and text size from preferences, falling back to white, dark gray and 16; the
	 * book name is six units larger, so the default gives 22.
	 */
	private void applyTheme() {
		int mainColor = PreferencesHelper.getInt(this, "color.main", Color.WHITE);
		int secondColor = PreferencesHelper.getInt(this, "color.secondary", Color.DKGRAY);
		authorView.setTextColor(mainColor);
		creatorView.setTextColor(mainColor);
		infoView.setTextColor(secondColor);
		bookNameView.setTextColor(mainColor);
		sizeView.setTextColor(mainColor);
		headNameView.setTextColor(mainColor);
		uploadTimeView.setTextColor(mainColor);

		int textSize = PreferencesHelper.getInt(this, "text.size", 16);
		authorView.setTextSize(textSize);
		creatorView.setTextSize(textSize);
		infoView.setTextSize(textSize);
		bookNameView.setTextSize(textSize + 6);
		sizeView.setTextSize(textSize);
		headNameView.setTextSize(textSize);
		uploadTimeView.setTextSize(textSize);
	}
	
	/**
	 * Built at field initialisation so onCreate registers and onDestroy unregisters the same
	 * instance.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    @Override
	public void finish() {
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		setContentView(R.layout.onlinebook_details);

		headNameView = (UyTextView) findViewById(R.id.head_name);
        authorView = (UyTextView) findViewById(R.id.book_details_bookaptor);
        creatorView = (UyTextView) findViewById(R.id.book_details_bookcreator);
        infoView = (UyTextView) findViewById(R.id.book_details_bookinfo);
        bookNameView = (UyTextView) findViewById(R.id.book_details_bookName);
        sizeView = (UyTextView) findViewById(R.id.book_details_bookSize);
        uploadTimeView = (UyTextView) findViewById(R.id.book_details_uploadtime);
        backButton = (UyButton) findViewById(R.id.book_details_btnBack);
        actionButton = (UyButton) findViewById(R.id.book_details_btnDownloadOrRead);
        coverView = (ImageView) findViewById(R.id.book_details_img);
        
        // The cover is made visible only when ImageLoadTask ends with a drawable; with no image
        // URL it stays hidden.
        coverView.setVisibility(View.GONE);

		headNameView.setText(R.string.book_details);
		backButton.setOnClickListener(new BackClickListener(this));
		actionButton.setOnClickListener(new ReadClickListener(this));

        Bundle extra = getIntent().getExtras();
        // Without extras no BookInfo is built, and the labels and button keep their layout text.
        if (null != extra) {
            book = new BookInfo();
            book.setAuthor(extra.getString("author"));
            authorView.setText("ئاپتور:" + book.getAuthor());

            // The extra key is spelled "createtor", and senders must use that exact spelling.
            book.setCreator(extra.getString("createtor"));
            creatorView.setText("كىتاب ياسىغۇچى:" + book.getCreator());

            book.setBookInfo(extra.getString("bookinfo"));
            infoView.setText("قىسقىچە مەزمۇنى:" + book.getBookInfo());

            book.setBookSize(extra.getString("booksize"));
            sizeView.setText("كىتاب چوڭلۇقى:" + book.getBookSize());

            book.setBookName(extra.getString("bookname"));
            bookNameView.setText(book.getBookName());

            book.setUploadTime(extra.getString("uploadtime"));
            uploadTimeView.setText("يوللانغان ۋاقتى:" + book.getUploadTime());

            book.setImageUrl(extra.getString("imageurl"));
            book.setUrl(extra.getString("url"));
            
            if (TextUtils.isEmpty(book.getImageUrl())) {
            	coverView.setVisibility(View.GONE);
        	} else {
        		ImageLoadTask task = new ImageLoadTask(book.getImageUrl(), placeholder, coverView);
				task.execute();
			}
            //判断文件是否存在
            String filepath = FileUtils.ensureExternalDir(AppConfig.booksFolder)+File.separator+book.getBookName()+".ubf";
            File file = new File(filepath);
            fileExists = file.exists();
            // Stored so the read action opens this exact file, and a download is matched to it.
            book.filePath = file.getAbsolutePath();
            // The button label is the only visible sign of which branch ReadClickListener will
            // take on fileExists.
            if (fileExists) {
				actionButton.setText(R.string.read);
            }else{
            	actionButton.setText(R.string.download);
            }
        }
        applyTheme();
        // This action string must match the one DownloadReceiver checks; only senders holding the
        // app's own signature permission reach it.
        registerReceiver(downloadReceiver, new IntentFilter("download.file.complete"),
                "com.uy.books.reader.permission.DOWNLOAD_COMPLETE", null);
	}

	@Override
	protected void onResume() {
		// Applied again on resume so theme or text size changes made in other screens show on
		// return.
		applyTheme();
		super.onResume();
	}
}
