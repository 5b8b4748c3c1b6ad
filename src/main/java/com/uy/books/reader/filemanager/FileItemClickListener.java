/*
 * Handles a tap in the file browser: it remembers the row for the current directory, then opens
 * the entry.
 */
package com.uy.books.reader.filemanager;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.uy.books.reader.BookDetailsActivity;
import com.uy.books.reader.LawDetailsActivity;
import com.uy.books.reader.config.PreferencesHelper;

final class FileItemClickListener implements AdapterView.OnItemClickListener{
	
	final FileManagerActivity activity;
	
	FileItemClickListener(FileManagerActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int p,
			long id) {
		// The key is "path.last.open" plus the absolute hash of the current directory, so
		// openDirectory can scroll back to this row when the folder is shown again.
		PreferencesHelper.putInt(activity, "path.last.open"+Math.abs(activity.currentPath.hashCode()), p);		
		FileEntry fe = (FileEntry) activity.entries.get(p);
		if(fe.isFile){
			// Files ending in .ubf go to BookDetailsActivity and .txt files to LawDetailsActivity;
			// any other file is ignored.
			if(fe.path.endsWith(".ubf")){
				Intent intent=new Intent();
				Log.i("Books","load new book,path="+fe.path);
				intent.putExtra("path",fe.path);
				intent.setClass(activity,  BookDetailsActivity.class);
				activity.startActivity(intent);
			}
			else if(fe.path.endsWith(".txt")){
				Intent intent=new Intent("view.txt.file");
				Log.i("Books","load new book,path="+fe.path);
				intent.putExtra("path",fe.path);
				intent.setClass(activity, LawDetailsActivity.class);
				activity.startActivity(intent);
			}
		}else{
			// Directories replace the list in place rather than starting a new screen.
			activity.openDirectory(fe.path);	
		}
		
	}

}
