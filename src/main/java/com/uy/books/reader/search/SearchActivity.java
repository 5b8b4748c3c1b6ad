/*
 * Searches external storage for .ubf books and reports on a reused update layout. onCreate wires
 * the views, hides the yes area and starts FindFilesTask. The task calls scanForUbfFiles on a
 * background thread, which recursively broadcasts a "search.file.found" intent with a Path extra
 * for each readable match and counts it in foundCount. ShowResultRunnable later reads foundCount
 * and the view fields, and CancelClickListener reads isLoading and searchTask, which is why these
 * fields are package-private.
 */
package com.uy.books.reader.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.uy.books.reader.R;
import com.uy.books.reader.controls.UyTextView;

import java.io.File;

public class SearchActivity extends Activity {

	private LinearLayout yesBackground;
	private LinearLayout noBackground;
	UyTextView okButton;
	UyTextView noButton;
	UyTextView bodyText;
	ProgressBar progressBar;
	boolean isLoading = true;
	FindFilesTask searchTask;

	int foundCount = 0;
	/**
	 * Depth-first walk; checking isFinishing on every directory lets the walk stop early once the
	 * activity is closing.
	 */
	final void scanForUbfFiles(File roots) {
		
		if(roots == null || !roots.canRead() || isFinishing())
			return;
		
		Log.i("FILE", roots.getAbsolutePath());
		// listFiles() returns null when the directory cannot be listed
		File[] items = roots.listFiles();
		if(items == null)
			return;
        for(File item : items)
        {
            if(item.isFile())
            {
           	
                if(item.canRead())
                {
                	// The match is case-sensitive: "Book.ubf" counts, "Book.UBF" does not.
                	if(item.getName().endsWith(".ubf"))
                	{
                		Intent bookIntent = new Intent("search.file.found");
                		bookIntent.putExtra("Path", item.getAbsolutePath());
                		sendBroadcast(bookIntent);
                		// foundCount is written on the background thread and read by
                		// ShowResultRunnable only after the task has finished.
                		foundCount ++;
                	}
                } 
            }
            else if (item.isDirectory()) 
            	scanForUbfFiles(item);
        }
		
	}
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setContentView(R.layout.update);
        
       yesBackground = (LinearLayout)findViewById(R.id.update_yesBG);
       noBackground = (LinearLayout)findViewById(R.id.update_noBG);
       
       noButton = (UyTextView)findViewById(R.id.update_no);
       okButton = (UyTextView)findViewById(R.id.update_ok);
       bodyText = (UyTextView)findViewById(R.id.update_bodye);
       progressBar = (ProgressBar)findViewById(R.id.update_pb);
      
       isLoading = true;

       bodyText.setText(getString(R.string.finding));
       noButton.setText(R.string.back);
       okButton.setText(R.string.yes);
       yesBackground.setVisibility(View.GONE);
       noBackground.setOnClickListener(new CancelClickListener(this));
       // Start searching
       searchTask = new FindFilesTask(this);
       searchTask.execute();
       
    }
}
