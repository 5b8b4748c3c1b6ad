/*
 * Full-screen image viewer, started with the action "image.show" and a file path in the "FILENAME"
 * extra, that loads the file into a bitmap and adds a ZoomableImageView to the layout's container.
 * The bitmap, percentage label and zoom view are package fields that ZoomableImageView and the
 * save and zoom listeners read directly instead of receiving them. onDestroy recycles the bitmap,
 * and the drawing code checks for that before using it.
 */
package com.uy.books.reader.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uy.books.reader.ExternalBitmapLoader;
import com.uy.books.reader.R;
import com.uy.books.reader.controls.UyTextView;

public class ImageViewActivity extends Activity {
	/**
	 * The slide-right transition is set right after finishing so it replaces the default exit
	 * animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private LinearLayout container;
	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private ImageView backButton;
	private ImageView saveButton;
	Bitmap bitmap;
	TextView stateView;
	ZoomableImageView zoomView;
	private UyTextView contentView;
	private UyTextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar; requestWindowFeature has to run before setContentView.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.image_viewer);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		container = (LinearLayout) findViewById(R.id.imageviewer_bg);

		String content = null;
		Intent intent = getIntent();
		String action = intent.getAction();
		if (TextUtils.isEmpty(action) || !action.equals("image.show")) {
			finish();
		}
		String filepath = intent.getStringExtra("FILENAME");

		saveButton = (ImageView) findViewById(R.id.imageviewer_save);
		saveButton.setOnClickListener(new SaveClickListener(this));

		backButton = (ImageView) findViewById(R.id.imageviewer_btn_back);
		backButton.setOnClickListener(new CloseClickListener(this));

		zoomInButton = (ImageView) findViewById(R.id.imageviewer_qogaytix);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));

		zoomOutButton = (ImageView) findViewById(R.id.imageviewer_kiqiklitix);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

		stateView = (TextView) findViewById(R.id.imageviewer_state);
		titleView = (UyTextView) findViewById(R.id.imageviewer_title);
		titleView.setText(R.string.rasim_korux);
		contentView = (UyTextView) findViewById(R.id.imageviewer_txtContent);

		if (filepath == null) {
			//no file path given.
			finish();
		}
		try {
			bitmap = ExternalBitmapLoader.loadBitmap(filepath);
			if(TextUtils.isEmpty(content)){
				contentView.setVisibility(View.GONE);
			}else{
				contentView.setText(content);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			finish();//when error occurs,just finish this activity.
		}

		// The view is built in code and appended to the container, and it draws whatever the
		// bitmap field holds at draw time, including nothing.
		zoomView = new ZoomableImageView(this);
		container.addView(zoomView);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory at once, and nulling the field makes later saves and
		// draws skip it.
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
