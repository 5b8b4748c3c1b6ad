/*
 * Browses the file system in a list, opening folders in place and handing .ubf and .txt files to
 * reader screens. onCreate starts in the directory saved under "path.last", or the sdcard string
 * resource, and finish stores currentPath there again, so the next visit resumes where this one
 * ended. openDirectory replaces entries and the adapter and updates the path label and
 * currentPath. FileItemClickListener saves a scroll row per directory, which is restored from
 * preferences. Back walks up one level at a time until the root "/".
 */
package com.uy.books.reader.filemanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.uy.books.reader.R;
import com.uy.books.reader.adapter.FileListAdapter;
import com.uy.books.reader.config.PreferencesHelper;
import com.uy.books.reader.controls.ToastHelper;
import com.uy.books.reader.controls.UyTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends Activity {

	private UyTextView titleView;
	private UyTextView pathView;
	 private ListView listView;
	 /**
	  * Changed only after a directory has been listed; if the start folder cannot be listed it
	  * stays "/".
	  */
	 String currentPath = "/";
	 private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);
	 FileListAdapter adapter;
	 FileUtils fileUtils;
	 List entries;
	
	  
	  
	final void openDirectory(String path){
		try {
			File file = new File(path);	
			if (file.canRead()) {
				int p1 = PreferencesHelper.getInt(this, "path.last.open"+Math.abs(path.hashCode()), -1);
				entries = fileUtils.listFileEntries(file);
				adapter = new FileListAdapter(entries,this);
				listView.setAdapter(adapter);
				// A saved row of 0 is skipped since the list already starts at the top.
				if(p1>0){
					listView.setSelection(p1);
				}
				pathView.setText(path);
				currentPath = path;
			} else {
				ToastHelper.showToast("Error",2500,this);
			}
		} catch (Exception e) {
			ToastHelper.showToast("Error",2500,this);
		}
	}
	
	public void finish() {
		PreferencesHelper.putString(this, "path.last", currentPath);
		super.finish();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
	public void onBackPressed() {
		if(currentPath.equals("/")){
			finish();
		}
		else{
			// open the parent directory; "/" stays the root
			String path = currentPath;
			int lastIndexOf = path.lastIndexOf("/");
			// "/sdcard/books" gives "/sdcard", and "/sdcard" gives "/". A path with no slash
			// passes null, which makes new File throw, so the error toast shows.
			openDirectory(lastIndexOf < 0 ? null : lastIndexOf == 0 ? path.substring(0, 1) : path.substring(0, lastIndexOf));
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		setContentView(R.layout.type);
		// back 
		findViewById(R.id.type_back).setOnClickListener(new FileBackClickListener(this));
		// no load
		findViewById(R.id.type_pb).setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.law_listView);
		listView.setDivider(null);
		pathView = (UyTextView) findViewById(R.id.type_title);
		listView.setOnItemClickListener(itemClickListener);
		titleView = (UyTextView) findViewById(R.id.type_name);
		titleView.setText(R.string.select_file);
		 
		fileUtils = new FileUtils();
		try {			
				String path = PreferencesHelper.getString(this, "path.last", null);
				if(TextUtils.isEmpty(path)){
					path = FileManagerActivity.this.getString(R.string.sdcard);
				}
				List fileList = new ArrayList();
				List dirList = new ArrayList();
				// listFiles returns null for an unreadable path, which throws here; the catch
				// leaves the list empty and currentPath unchanged.
				for (File subFile : new File(path).listFiles()) {
					FileEntry fe = new FileEntry();
					fe.name = subFile.getName();
					fe.path = subFile.getAbsolutePath();
					if(subFile.isFile()){
						fileList.add(fe);
						fe.isFile = true;
					}
					else if(subFile.isDirectory()){
						fe.isFile = false;
						dirList.add(fe);
					}
				}
				// Directories come first, then files, each in listFiles order, matching
				// FileUtils.listFileEntries.
				dirList.addAll(fileList);
				entries = dirList;
				adapter = new FileListAdapter(entries,this);
				listView.setAdapter(adapter);
				pathView.setText(path);
				currentPath = path;

		} catch (Exception e) {
			e.printStackTrace();
		}
		 int p = PreferencesHelper.getInt(this, "path.last.open"+Math.abs(currentPath.hashCode()), 0);
		 if(p>0){
				listView.setSelection(p);
		 }
	}

	
}
