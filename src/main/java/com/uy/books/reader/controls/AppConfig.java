/*
 * Holds static settings for the whole app: storage folder and list file names, a rendering flag, a
 * name and a version. It also keeps one shared font, created on first use, and a helper that turns
 * a string-array resource into BookmarkLabel objects.
 */
package com.uy.books.reader.controls;

import android.content.Context;
import android.graphics.Typeface;

import com.uy.books.reader.bookmark.BookmarkLabel;

import java.util.ArrayList;
import java.util.List;

public final class AppConfig {
	
	public static String onlineBookListFile = "onlinebooklist.txt";
	public static String booksFolder = "UyghurBookStore/Books";
	public static String imagesFolder = "UyghurBookStore/Images";
	public static String tempFolder = "UyghurBookStore/Temp";
	public static String bookListFile = "book_list.txt";
	
	public static boolean systemRendering = true;
	public static String appName = "BookReader"+"1.1";
	public static int version = 2;
	private static Typeface typeface;

	/**
	 * Loads the font from assets on the first call only and returns the cached instance after
	 * that.
	 */
	public static Typeface getTypeface(Context ctx){
		if(typeface==null)
			typeface = Typeface.createFromAsset(ctx.getAssets(), "UKIJTuzTom.ttf");
		return typeface;
	}
	
	/**
	 * Each string becomes one BookmarkLabel, in array order. Any exception is swallowed, so a bad
	 * resource id yields an empty list.
	 */
	public static List getStringList(int resourceId, Context ctx){
		List labels = new ArrayList();
		
		try{
		String[] words = ctx.getResources().getStringArray(resourceId);
    for(String w : words){
    	BookmarkLabel label = new BookmarkLabel();
    	label.setLabel(w);
    	labels.add(label);
    }
		}catch(Exception ex){
			
		}
		
    return labels;
	}
	
}
