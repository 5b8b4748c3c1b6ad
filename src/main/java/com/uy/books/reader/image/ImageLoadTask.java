/*
 * Loads one image on a background thread and shows it as an ImageView background. The image comes
 * from a URL-keyed static map shared by all tasks, or else over HTTP. doInBackground calls
 * loadImage, which fills the drawable field. onPostExecute then runs on the UI thread and applies
 * it, and the task's result value is always null.
 */
package com.uy.books.reader.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoadTask extends AsyncTask {

	@SuppressWarnings("rawtypes")
	static Map cache = new HashMap();
	private Drawable drawable = null;
	private ImageView imageView = null;
	private String url = null;

	public ImageLoadTask(String url, Drawable drawable, ImageView img) {
		this.drawable = drawable;
		this.url = url;
		this.imageView = img;
	}

	/**
	 * 从网络下载图片
	 */
	private Drawable download(String url) {
		try {
			URL uUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) uUrl.openConnection();
			// Connect and read timeouts are 30000 ms each.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			try {
				// The drawable field is overwritten here; if an exception occurs before this line,
				// it keeps the drawable given to the constructor.
				drawable = BitmapDrawable.createFromStream(is, this.url);
			} finally {
				is.close();
				conn.disconnect();
			}

			// Data that does not decode is not cached, so a later load tries again.
			if (drawable != null)
				cache.put(this.url, drawable);
			return drawable;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加载图片
	 */
	private String loadImage() {
		try {
			if (cache.containsKey(url)) {
				drawable = (Drawable) cache.get(url);
			} else {
				// The result lands in the drawable field, so the return value is not needed.
				download(url);
			}
		} catch (Exception e) {
			Log.e("ImageLoader", "load image error," + e.getMessage());
			drawable = null;
		}

		return null;
	}

	/**
	 * 初始化imageview
	 */
	private void updateImageView() {
		// With no drawable the view is left as it was, hidden or not.
		if (drawable != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadImage();
	}

	@Override
	protected final void onPostExecute(Object result) {
		updateImageView();
		super.onPostExecute(result);
	}



}
