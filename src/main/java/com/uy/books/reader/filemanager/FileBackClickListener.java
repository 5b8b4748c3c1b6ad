/*
 * Closes the file browser on a back tap; its finish saves the current directory before leaving.
 */
package com.uy.books.reader.filemanager;

import android.view.View;

final class FileBackClickListener implements View.OnClickListener {
	
    final FileManagerActivity activity;

    FileBackClickListener(FileManagerActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public  final void onClick(View v) {
		activity.finish();
	}

}
