/*
 * run() executes on this thread: it posts MSG_SHOW and streams the response into the .part file.
 * It then renames that file to the final .ubf or deletes it, and posts done or error.
 * handleMessage runs on the main looper and is the only place that creates or changes the dialog.
 * onClick, also on the UI thread, sets the volatile flag that the copy loop reads between chunks.
 * Launch with start(), not run(), or the network work blocks the caller's thread.
 */
package com.uy.books.reader.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.AppConfig;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.filemanager.FileUtils;
import com.uy.books.reader.progress.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a book to <booksFolder>/<bookName>.ubf on external storage while a progress dialog is
 * shown over the anchor view, then sends the ordered broadcast "download.file.complete" with the
 * file's path in "FilePath". The data goes to a ".part" file first, so a failed or cancelled
 * download leaves nothing behind. The dialog's cancel button stops the download.
 */
public final class DownloadTask extends Thread implements Handler.Callback, View.OnClickListener {

	/**
	 * MSG_PROGRESS carries the percent in arg1 and the bytes so far in arg2; MSG_DONE carries the
	 * file path in obj.
	 */
	private static final int MSG_SHOW = 0, MSG_PROGRESS = 1, MSG_DONE = 2, MSG_ERROR = 3;

	private final Context context;
	private final String url;
	private final String bookName;
	private final View anchor;
	// Every dialog and toast call runs on the UI thread through this handler.
	private final Handler handler;
	/**
	 * Created in handleMessage on MSG_SHOW. Later messages use it, and the handler's queue order
	 * makes sure MSG_SHOW is handled first.
	 */
	private ProgressDialog dialog;
	/**
	 * onClick writes it on the UI thread and the download thread reads it, so it is volatile.
	 */
	private volatile boolean cancelled = false;

	public DownloadTask(Context context, String url, String bookName, View anchor) {
		this.context = context;
		this.url = url;
		this.bookName = bookName;
		this.anchor = anchor;
		handler = new Handler(context.getMainLooper(), this);
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(MSG_SHOW);
		File file = new File(FileUtils.ensureExternalDir(AppConfig.booksFolder)
				+ File.separator + bookName + ".ubf");
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int total, done = 0;
			try {
				// Any final status other than 200 fails the download through the catch block
				// below.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + conn.getResponseCode());
				// This is -1 when the server sends no length.
				total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					int n, percent = -1;
					// The flag is tested before each read, so a cancel takes effect once the read
					// in progress returns.
					while (!cancelled && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						done += n;
						// A missing length (-1) leaves the bar at 0 and shows only the size.
						int p = total > 0 ? (int) (done * 100L / total) : 0;
						// A message goes out only when the whole percent changes: with total
						// 20000, done 5000 gives 25, and more bytes that still give 25 send
						// nothing. The product is taken in long so done*100 cannot overflow once
						// past about 21 MB. With no length every chunk sends a message, so the KB
						// count keeps moving.
						if (p != percent || total <= 0) {
							percent = p;
							handler.obtainMessage(MSG_PROGRESS, p, done).sendToTarget();
						}
					}
				} finally {
					// Runs even when a read or write throws, so the streams are closed before the
					// connection is dropped.
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
			// After a cancel nothing is posted, because onClick has already dismissed the dialog.
			if (cancelled) {
				part.delete();
			} else if (total > 0 && done < total) {
				// The connection ended before the announced length.
				throw new IOException("incomplete: " + done + "/" + total);
			} else if (part.renameTo(file)) {
				// Reached only for a complete, renamed file; a length of 10000 with 9000 bytes
				// read throws before this point.
				handler.obtainMessage(MSG_DONE, file.getAbsolutePath()).sendToTarget();
			} else {
				throw new IOException("rename failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The .part file is removed on every failure, whether or not it was ever created.
			part.delete();
			handler.sendEmptyMessage(MSG_ERROR);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_SHOW:
			dialog = new ProgressDialog(context, context.getString(R.string.download), anchor);
			dialog.messageView.setText(bookName);
			dialog.cancelButton.setOnClickListener(this);
			dialog.show();
			break;
		case MSG_PROGRESS:
			dialog.setProgress(msg.arg1);
			// Whole kilobytes by integer division: 5000 bytes shows as "4KB".
			dialog.setStatus(msg.arg2 / 1024 + "KB");
			break;
		case MSG_DONE:
			dialog.dismiss();
			Intent intent = new Intent("download.file.complete");
			intent.putExtra("FilePath", (String) msg.obj);
			// Sent as an ordered broadcast, so receivers get the path one at a time, in priority
			// order.
			context.sendOrderedBroadcast(intent, null);
			break;
		case MSG_ERROR:
			// A failure after a cancel only dismisses, without the error toast.
			dialog.dismiss();
			if (!cancelled) ToastHelper.showResourceToast(R.string.error, 2000, context);
			break;
		}
		return true;
	}

	// The dialog's cancel button: stops the download and closes the dialog.
	@Override
	public final void onClick(View v) {
		// The flag is set before the dismiss. The thread sees it at its next loop check and
		// deletes the partial file.
		cancelled = true;
		dialog.dismiss();
	}
}
